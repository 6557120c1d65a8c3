/*
 * Item model for one attendee in a team list. At construction it asks the match task overview for
 * that attendee's task icons and maps the attendee's presence status to an icon, a tint and a text
 * resource. The interface MatchDetailsBaseMyTeamModel reads the icons through taskIconsList. No
 * field changes after init.
 */
package com.priverix.sportlinked.program.viewmodel

import android.view.View

import com.priverix.sportlinked.R
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.person.viewmodel.ItemPersonModel

class PersonMyTeamItemPersonModel(
    matchTeamTaskOverview: MatchTeamTaskOverview,
    teamPersonAttendee: MatchTeamTaskOverview.TeamPersonAttendee,
    isScrolling: Boolean
) : ItemPersonModel(
    teamPersonAttendee,
    isScrolling
), MatchDetailsBaseMyTeamModel{
    private val taskIcons: ArrayList<String> =
        matchTeamTaskOverview.getTaskIcons(teamPersonAttendee)
    /**
     * The action view is shown only when the attendee has at least one task icon; an empty list
     * gives GONE.
     */
    val actionViewVisibility = if (taskIcons.isNotEmpty()) {
        View.VISIBLE
    } else {
        View.GONE
    }

    /**
     * These resource ids stay 0 for any status the when below does not list, so a 0 means no icon,
     * tint or text was picked.
     */
    var topLeftIconImageId = 0
    var topLeftIconTintColor = 0

    var textInfoPresence = 0

    init {
        // For example, ABSENT gives presence_absent_light tinted with invalid and the
        // match_presence_absent text, and a null status gives the unknown icon with shade_3.
        when (teamPersonAttendee.matchPresenceState.status) {
            MatchPresenceStateEntity.Status.PRESENT -> {
                topLeftIconImageId = R.drawable.presence_present_light
                topLeftIconTintColor = R.color.valid
                textInfoPresence = R.string.match_presence_present
            }
            MatchPresenceStateEntity.Status.ABSENT -> {
                topLeftIconImageId = R.drawable.presence_absent_light
                topLeftIconTintColor = R.color.invalid
                textInfoPresence = R.string.match_presence_absent
            }
            MatchPresenceStateEntity.Status.RESERVE -> {
                topLeftIconImageId = R.drawable.presence_reserve_light
                topLeftIconTintColor = R.color.alert
                textInfoPresence = R.string.match_presence_reserve
            }
            null -> {
                topLeftIconImageId = R.drawable.presence_unknown_light
                topLeftIconTintColor = R.color.shade_3
                textInfoPresence = R.string.match_presence_empty
            }
            // Any other status keeps the default values
            else -> {}
        }
    }

    /**
     * Returns the same list that was built at construction, not a copy.
     */
    override val taskIconsList: ArrayList<String>
        get() = taskIcons
}
