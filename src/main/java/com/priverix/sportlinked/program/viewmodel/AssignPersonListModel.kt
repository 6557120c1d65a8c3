/*
 * Row model for a person in the assign-task list. PersonViewModel covers the person, the presence
 * status picks an icon and a coloured circle once, and the shared task overview supplies the icons
 * of the tasks they hold.
 */
package com.priverix.sportlinked.program.viewmodel

import com.priverix.sportlinked.R
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.person.viewmodel.PersonViewModel

/**
 * A person to give a task to, with the presence and the tasks they have at the match.
 */
class AssignPersonListModel(
    val assignPerson: MatchTeamTaskOverview.TeamPersonAttendee,
    private val overview: MatchTeamTaskOverview,
    isScrolling: Boolean,
) : PersonViewModel(assignPerson, isScrolling) {
    /**
     * Both values are drawable resource ids, fixed once in init from the presence status.
     */
    val presentImageId: Int
    val presentBackgroundId: Int

    init {
        when (assignPerson.matchPresenceState.status) {
            MatchPresenceStateEntity.Status.PRESENT -> {
                presentImageId = R.drawable.presence_present_light
                presentBackgroundId = R.drawable.circle_valid
            }
            MatchPresenceStateEntity.Status.RESERVE -> {
                presentImageId = R.drawable.presence_reserve_light
                presentBackgroundId = R.drawable.circle_orange
            }
            MatchPresenceStateEntity.Status.ABSENT -> {
                presentImageId = R.drawable.presence_absent_light
                presentBackgroundId = R.drawable.circle_red
            }
            else -> {
                // Any status other than present, reserve or absent gets the grey unknown look.
                presentImageId = R.drawable.presence_unknown_light
                presentBackgroundId = R.drawable.circle_background_grey
            }
        }
    }

    /**
     * The result is not cached: each call asks the overview again.
     */
    fun getTaskIconsList(): List<String> = overview.getTaskIcons(assignPerson)
}
