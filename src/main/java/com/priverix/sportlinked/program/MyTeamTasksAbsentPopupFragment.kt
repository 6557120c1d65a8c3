/*
 * Reuses the presence popup's flow with another header, a narrower task list and isAbsentFlow set.
 * That flag turns every task into a single switch row, and switching one off queues the person's
 * removal from that task.
 */
package com.priverix.sportlinked.program

import androidx.core.os.bundleOf
import com.priverix.sportlinked.R
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.program.viewmodel.MyTeamTasksPopupHeaderModel
import com.priverix.sportlinked.util.Util

/**
 * Asks a team member who will not be there which of their tasks someone else has to take over:
 * a task switched off is given back.
 */
class MyTeamTasksAbsentPopupFragment : MyTeamTasksPresencePopupFragment() {
    override val header
        get() = MyTeamTasksPopupHeaderModel(Util.getBitmapResourceByIcName(requireContext(), "presence_absent_light", null),
            getString(R.string.my_team_tasks_popup_absent_title), getString(R.string.my_team_tasks_popup_absent_subtitle))

    /**
     * Keeps only tasks where the attendee is among the persons assigned with a counted status, so
     * the popup lists just the tasks they hold.
     */
    override val tasks: List<MatchTeamTaskOverview.TaskInfo>
        get() = overview.taskInfoList.filter { taskInfo ->
            attendee.personId in overview.getAssignedPersonList(overview.teamPersonAttendeeList,
                overview.getCountedAllowedStatusList(taskInfo.allowedTaskStatusList), taskInfo.teamTaskId).map { it.personId }
        }

    override val isAbsentFlow = true

    companion object {
        /**
         * Uses the argument keys that the base class reads in onCreate.
         */
        @JvmStatic
        fun newInstance(attendee: MatchTeamTaskOverview.TeamPersonAttendee, overview: MatchTeamTaskOverview) =
            MyTeamTasksAbsentPopupFragment().apply { arguments = bundleOf(ARG_KEY_ATTENDEE to attendee, ARG_KEY_OVERVIEW to overview) }
    }
}
