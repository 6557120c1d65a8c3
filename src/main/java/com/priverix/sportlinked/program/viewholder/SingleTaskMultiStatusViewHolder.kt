/*
 * Builds a row of toggle buttons, one for each entry of statusInfoList, and creates them fresh on
 * every bind. Each toggle gets an equal share of the width, a state from the selected and locked
 * flags, an icon, the status description and a badge with the number of persons. A tap goes
 * through onStatusClicked. It rebinds with the tapped status and then calls that entry's
 * statusClickFunction. An empty list leaves the container with no buttons.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.priverix.sportlinked.databinding.ListItemSingleTaskMultiStatusBinding
import com.priverix.sportlinked.program.viewmodel.MyTeamTaskStatusInfo
import com.priverix.sportlinked.program.viewmodel.SingleTaskMultiStatusModel
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponent
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonState
import com.priverix.sportlinked.util.viewholder.ViewHolder

class SingleTaskMultiStatusViewHolder(val binding: ListItemSingleTaskMultiStatusBinding) :
    ViewHolder<SingleTaskMultiStatusModel>(binding.root) {

    companion object {
        // Shows the clicked status right away, then reports it
        fun onStatusClicked(
            model: SingleTaskMultiStatusModel,
            taskStatusInfo: MyTeamTaskStatusInfo,
            viewHolder: SingleTaskMultiStatusViewHolder,
            view: View,
        ) {
            // The copy changes only the status, so the rebuilt row marks the tapped entry as
            // selected.
            viewHolder.fillWith(
                model.copy(
                    status = taskStatusInfo.status,
                )
            )
            taskStatusInfo.statusClickFunction(taskStatusInfo.status)
        }
    }

    override fun fillWith(model: SingleTaskMultiStatusModel) {
        binding.run {
            // Old toggles are removed first. Without this, each rebind, including the one that a
            // tap triggers, would append a further full set of buttons.
            rootContainerSingleTaskMultiStatus.removeAllViews()
            model.statusInfoList.forEach { taskStatusInfo ->
                val isSelected = taskStatusInfo.status == model.status
                val toggle = ToggleButtonComponent(itemView.context).apply {
                    id = View.generateViewId()
                    // A width of 0 with a weight of 1 makes the toggles share the width equally in
                    // a LinearLayout. With three statuses, each takes a third.
                    layoutParams = LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                    )

                    // For example, an entry that is selected but locked gives SELECTED_DISABLED.
                    val matchState = if (isSelected) {
                        if (taskStatusInfo.isTaskLocked) ToggleButtonState.SELECTED_DISABLED else ToggleButtonState.SELECTED
                    } else {
                        if (taskStatusInfo.isTaskLocked) ToggleButtonState.UNSELECTED_DISABLED else ToggleButtonState.UNSELECTED
                    }
                    setToggleButtonState(matchState)
                    setToggleButtonImage(taskStatusInfo.statusIcon)
                    setToggleButtonText(taskStatusInfo.statusDescription)
                    setToggleButtonTextBadgeCount(taskStatusInfo.noOfPersonsWithStatus.toString())
                    setOnClickListener {
                        onStatusClicked(
                            model,
                            taskStatusInfo,
                            this@SingleTaskMultiStatusViewHolder,
                            it,
                        )
                    }
                    // This is assigned after setOnClickListener, which would otherwise make the
                    // view clickable. Locked entries and the selected entry therefore ignore taps.
                    isClickable = !taskStatusInfo.isTaskLocked && !isSelected
                }
                rootContainerSingleTaskMultiStatus.addView(toggle)
            }
        }
    }
}
