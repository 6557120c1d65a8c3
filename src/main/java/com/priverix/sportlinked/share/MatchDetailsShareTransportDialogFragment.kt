/*
 * Builds the bottom part of the transport share picture from a task overview and the one task
 * chosen from it. createBottomView asks the overview for that task's allowed statuses with their
 * icons. It turns each one into a TaskStatusInfo that carries its icon and its count for the task,
 * then passes the list with the task title to the view holder. Both lazy properties read the
 * arguments that newInstance sets.
 */
package com.priverix.sportlinked.share

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemShareMatchBottomAttendanceTransportStatusBinding
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.program.viewmodel.TaskStatusInfo
import com.priverix.sportlinked.share.model.MatchDetailsShareTransportModel
import com.priverix.sportlinked.share.viewholder.MatchDetailsShareTransportViewHolder
import com.priverix.sportlinked.util.ShareUtil
import com.priverix.sportlinked.util.Util

/**
 * Shares how many of the team take each status of the transport task, such as driving.
 */
class MatchDetailsShareTransportDialogFragment : BaseMatchDetailsShareDialogFragment() {

    private val taskOverview: MatchTeamTaskOverview by lazy { argument(KEY_TASK_OVERVIEW) }
    private val taskInfo: MatchTeamTaskOverview.TaskInfo by lazy { argument(KEY_TASK_INFO) }

    override fun getAnalyticsKey() = ShareUtil.AnalyticsKey.TEAM_MANAGER_SHARE_TRANSPORT

    override fun getShareTitle(): String = getString(R.string.match_details_teammanager_share_candrive_title_allcaps)

    override fun createBottomView(inflater: LayoutInflater): View {
        // Statuses appear in the order getAllowedStatusListWithIcon returns them. The icon name is
        // lower-cased before the lookup, and a null statusIcon stays null through the safe call.
        // The click lambda ignores both of its arguments and does nothing.
        val statuses = taskOverview.getAllowedStatusListWithIcon(taskInfo).map {
            TaskStatusInfo(it.status, Util.getBitmapResourceByIcName(requireContext(), it.statusIcon?.lowercase(), "ic_clipboardcheck"),
                it.statusDescription, false, taskOverview.getStatusCount(taskInfo.teamTaskId, it.status), taskInfo.isLocked) { _, _ -> }
        }
        val bottom = ItemShareMatchBottomAttendanceTransportStatusBinding.inflate(inflater)
        MatchDetailsShareTransportViewHolder(bottom).fillWith(MatchDetailsShareTransportModel(taskInfo.taskTitle, statuses))
        return bottom.root
    }

    companion object {
        @JvmStatic
        fun newInstance(programItem: ProgramItemMatch, taskOverview: MatchTeamTaskOverview, taskInfo: MatchTeamTaskOverview.TaskInfo) =
            MatchDetailsShareTransportDialogFragment().apply {
                arguments = bundleOf(KEY_PROGRAM_ITEM to programItem, KEY_TASK_OVERVIEW to taskOverview, KEY_TASK_INFO to taskInfo)
            }
    }
}
