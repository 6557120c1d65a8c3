/*
 * Renders one task row with an on/off switch and a subtitle that reflects the absent flag, the
 * active flag and the remaining assignments. fillWith sets the icon and title, calls
 * updateSubtitle, then sets the switch and attaches a click listener that captures the current
 * model. onSwitchClicked rebinds the holder with isActive read from the switch and then sends a
 * text flag to statusClickFunction. As a result, the subtitle updates before the callback runs.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isGone

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ListItemSingleTaskBinding
import com.priverix.sportlinked.program.viewmodel.SingleStatusTaskModel
import com.priverix.sportlinked.util.SpannableStringBuilderUtil
import com.priverix.sportlinked.util.viewholder.ViewHolder

class SingleStatusTaskViewHolder(val binding: ListItemSingleTaskBinding) :
    ViewHolder<SingleStatusTaskModel>(binding.root) {


    fun updateSubtitle(
        remainingAssignmentsCount: Int,
        isActive: Boolean,
        isAbsent: Boolean,
    ) {
        // Absence is checked first. Absent and active gives a warning, and absent and inactive
        // gives a secondary-styled unsubscribed text, whatever the remaining count.
        val subtitle = if (isAbsent) {
            if (isActive) {
                itemView.context.getString(R.string.team_task_subscribed_absent)
                    .let {
                        SpannableStringBuilderUtil.getWarningString(
                            itemView.context,
                            it
                        )
                    }
            } else {
                itemView.context.getString(R.string.team_task_unsubscribed)
                    .let {
                        SpannableStringBuilderUtil.getSecondaryString(
                            itemView.context,
                            it
                        )
                    }
            }
        } else {
            // Present and active shows the subscribed text, styled as the current user's.
            if (isActive) {
                itemView.context.getString(R.string.team_task_subscribed)
                    .let {
                        SpannableStringBuilderUtil.getCurrentUserString(
                            itemView.context,
                            it
                        )
                    }
            } else {
                // The count matters only when the user is neither absent nor active. For example,
                // 3 shows the remaining message with "3", and 0 shows the subscribe prompt. Both
                // are styled as warnings.
                if (remainingAssignmentsCount > 0) {
                    itemView.context.getString(
                        R.string.team_task_remaining,
                        remainingAssignmentsCount.toString()
                    ).let {
                        SpannableStringBuilderUtil.getWarningString(
                            itemView.context,
                            it
                        )
                    }
                } else {
                    itemView.context.getString(R.string.team_task_subscribe)
                        .let {
                            SpannableStringBuilderUtil.getWarningString(
                                itemView.context,
                                it
                            )
                        }
                }
            }
        }
        binding.textSubtitle.run {
            text = subtitle
            // A subtitle with no characters makes the view gone, so it takes no layout space.
            val isVisible = subtitle.isNotEmpty()
            isGone = !isVisible
        }
    }

    companion object {
        // Shows the new switch state right away, then reports it as "TRUE" or "FALSE"
        fun onSwitchClicked(
            model: SingleStatusTaskModel,
            switchActivation: SwitchCompat,
            viewHolder: SingleStatusTaskViewHolder,
            statusModel: SingleStatusTaskModel, view: View,
        ) {
            // A switch toggles itself before its click listener runs, so isChecked already holds
            // the new value here. fillWith passes model as both model and statusModel, so the
            // callback comes from the bound model.
            viewHolder.fillWith(model.copy(isActive = switchActivation.isChecked))
            statusModel.statusClickFunction(if (switchActivation.isChecked) "TRUE" else "FALSE")
        }
    }

    override fun fillWith(model: SingleStatusTaskModel) {
        binding.run {
            containerTaskIcon.imageTaskIcon.setImageBitmap(model.taskIcon)
            textTitle.text = model.taskTitleText
            updateSubtitle(model.remainingAssignmentsCount, model.isActive, model.isAbsentFlow)
            switchActivation.run {
                // The binding uses a click listener, not a checked-change listener, so setting
                // isChecked here during binding does not fire the callback.
                isChecked = model.isActive
                setOnClickListener {
                    onSwitchClicked(model, this, this@SingleStatusTaskViewHolder, model, it)
                }
            }
        }
    }
}
