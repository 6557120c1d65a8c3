/*
 * Renders one task row with an icon, a title, a status subtitle and three small toggle buttons,
 * one for each status entry. fillWith sets the icon and title, then calls updateSubtitle, then
 * pairs each toggle with an entry of statusInfoList and sets its state, image, badge and listener.
 * A tap goes through onStatusClicked. It first rebinds the same holder from a model copy carrying
 * the tapped status, and only then passes that status to the entry's statusClickFunction. Each
 * rebind reattaches the listeners of the paired buttons, so they capture the most recent model.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View

import androidx.core.view.isGone

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.IncludeListItemMultiStatusTaskBinding
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.program.viewmodel.MultiStatusTaskModel
import com.priverix.sportlinked.program.viewmodel.MyTeamTaskStatusInfo
import com.priverix.sportlinked.util.SpannableStringBuilderUtil
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponentSmall
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonStateSmall
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MultiStatusTaskViewHolder(val binding: IncludeListItemMultiStatusTaskBinding) : ViewHolder<MultiStatusTaskModel>(binding.root) {


    fun updateSubtitle(remainingAssignmentsCount: Int, currentTaskInfo: MatchTeamTaskOverview.TaskInfo, status: String) {
        // A status other than the task's default shows that status's description, styled as the
        // current user's. A status that is not in allowedTaskStatusList gives an empty
        // description.
        val subtitle = if (currentTaskInfo.defaultAllowedStatus != status) {
            val statusDescription = currentTaskInfo.allowedTaskStatusList.find { it.status == status }?.statusDescription.orEmpty()
            SpannableStringBuilderUtil.getCurrentUserString(
                itemView.context,
                statusDescription
            )
        } else {
            // For the default status, a remainingAssignmentsCount of 2 gives the remaining message
            // with "2". A count of 0 or less falls back to the select prompt. Both texts are
            // styled as warnings.
            if (remainingAssignmentsCount > 0) {
                itemView.context.getString(R.string.team_task_remaining, remainingAssignmentsCount.toString())
            } else {
                itemView.context.getString(R.string.team_task_select)
            }.let {
                SpannableStringBuilderUtil.getWarningString(
                    itemView.context,
                    it
                )
            }
        }
        binding.textSubtitle.run {
            text = subtitle
            // Gone rather than invisible, so a subtitle with no characters takes no layout space.
            val isVisible = subtitle.isNotEmpty()
            isGone = !isVisible
        }
    }


    companion object {
        // Shows the clicked status right away, then reports it
        fun onStatusClicked(
            model: MultiStatusTaskModel,
            taskStatusInfo: MyTeamTaskStatusInfo,
            viewHolder: MultiStatusTaskViewHolder,
            view: View,
        ) {
            // The holder is rebound from a copy, so the passed model object keeps its old status.
            viewHolder.fillWith(
                model.copy(
                    status = taskStatusInfo.status,
                )
            )
            taskStatusInfo.statusClickFunction(taskStatusInfo.status)
        }
    }

    override fun fillWith(model: MultiStatusTaskModel) {
        binding.run {
            containerTaskIcon.imageTaskIcon.setImageBitmap(model.taskIcon)
            textTitle.text = model.taskTitleText
            updateSubtitle(model.remainingAssignmentsCount, model.currentTaskInfo, model.status)
            includeContainerPresenceStatus.run {

                // The buttons are matched to the entries by position. zip stops at the shorter
                // list, so with two entries the third button keeps the state, image, badge and
                // listener from its previous bind.
                listOf<ToggleButtonComponentSmall>(
                    toggleButtonPresent,
                    toggleButtonReserve,
                    toggleButtonAbsent
                ).zip(model.statusInfoList)
                    .forEach { (button, taskStatusInfo) ->
                        val isSelected = taskStatusInfo.status == model.status

                        // The selected and locked flags give four states. For example, selected
                        // and locked gives SELECTED_DISABLED, and unselected and unlocked gives
                        // UNSELECTED.
                        val state = if (isSelected) {
                            if (taskStatusInfo.isTaskLocked) ToggleButtonStateSmall.SELECTED_DISABLED else ToggleButtonStateSmall.SELECTED
                        } else {
                            if (taskStatusInfo.isTaskLocked) ToggleButtonStateSmall.UNSELECTED_DISABLED else ToggleButtonStateSmall.UNSELECTED
                        }
                        button.setToggleButtonState(state)
                        button.setToggleButtonImage(taskStatusInfo.statusIcon)
                        button.setToggleButtonTextBadgeCount(taskStatusInfo.noOfPersonsWithStatus.toString())
                        button.setOnClickListener {
                            onStatusClicked(
                                model,
                                taskStatusInfo,
                                this@MultiStatusTaskViewHolder,
                                it,
                            )
                        }

                        // This must come after setOnClickListener, which makes a view clickable.
                        // It keeps locked buttons and the current status unclickable, so tapping
                        // the already selected status does not call the callback again.
                        button.isClickable = !taskStatusInfo.isTaskLocked && !isSelected
                    }
            }
        }
    }
}
