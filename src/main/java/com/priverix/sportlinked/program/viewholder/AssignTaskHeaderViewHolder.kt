/*
 * Binds an AssignTaskHeaderModel onto the views of the wrapped HeaderViewHolder: an optional ad, a
 * lock or warning message, a title label, and status toggle buttons for assigning a task. When the
 * model allows multiple statuses, one attendee gets a row of full-size toggles. Several attendees
 * each get an inflated row with photo, name, selected-status subtitle and small toggles, followed
 * by a separator. Every toggle click passes the attendee's personId and that button's status to
 * the status's statusClickFunction. The ad holder lives in a field, so it survives between
 * fillWith calls.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.ad.AdvertisingContext
import com.priverix.sportlinked.ad.viewholder.AdViewHolder
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel
import com.priverix.sportlinked.program.viewmodel.AssignTaskHeaderModel
import com.priverix.sportlinked.program.viewmodel.TaskStatusInfo
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponent
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponentSmall
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonState
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonStateSmall
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.viewholder.HeaderViewHolder

class AssignTaskHeaderViewHolder(val headerViewHolder: HeaderViewHolder) {
    /**
     * Null until a model with an adZone is bound; it is replaced on later calls only while its
     * hasLoadedAd is not true.
     */
    private var adViewHolder: AdViewHolder? = null

    /**
     * Views are looked up by id on every call, and both person containers are cleared with
     * removeAllViews before they are refilled, so binding again rebuilds the buttons instead of
     * adding duplicates.
     */
    fun fillWith(model: AssignTaskHeaderModel) {
        val containerAd = headerViewHolder.itemView.findViewById<LinearLayout>(R.id.container_ad)
        val containerHeader = headerViewHolder.itemView.findViewById<LinearLayout>(R.id.container_task_header)
        val containerLockMessage = headerViewHolder.itemView.findViewById<View>(R.id.include_lock_message)
        val imageLock = containerLockMessage.findViewById<ImageView>(R.id.image_lock)
        val text = containerLockMessage.findViewById<TextView>(R.id.text_message)
        val textHeader = headerViewHolder.itemView.findViewById<TextView>(R.id.text_task_action_label)
        val containerSinglePersonContainer =
            headerViewHolder.itemView.findViewById<LinearLayout>(R.id.container_single_person_status)
        val containerMultiplePersonContainer =
            headerViewHolder.itemView.findViewById<LinearLayout>(R.id.container_multiple_person_status)

        // Only create the ad once it has not been loaded yet
        if (adViewHolder?.hasLoadedAd != true) {
            // With no adZone nothing is created. Otherwise the container takes full width, wraps
            // its height, has weight 1 and gets a bottom margin of 16, which is in pixels because
            // LayoutParams margins are pixels.
            model.adZone?.let { zone ->
                containerAd.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { bottomMargin = 16 }
                adViewHolder = AdViewHolder.create(containerAd)
                adViewHolder?.fillWith(AdvertisingContext.adForZone(zone))
            }
        }

        val warningMessageModel = model.warningMessageModel
        // The lock message is shown only for non-empty text, but the icon and text below are still
        // written when it is hidden.
        containerLockMessage.visibility = if (warningMessageModel.warningMessage.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        imageLock.setImageDrawable(warningMessageModel.warningIcon)
        text.text = warningMessageModel.warningMessage
        containerHeader.visibility = if (model.hasMultipleAllowedStatus) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A null or empty label hides the title; any other text shows it.
        textHeader.visibility =
            if (!model.titleTaskActionLabel.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        textHeader.text = model.titleTaskActionLabel
        if (model.hasMultipleAllowedStatus) {
            // Exactly one attendee uses the single-person row. An empty list or two or more
            // attendees fall through to the multi-person branch, and an empty list leaves that
            // container cleared and empty.
            if (model.attendeeTaskStatusList.size == 1) {
                containerSinglePersonContainer.removeAllViews()
                containerSinglePersonContainer.visibility = View.VISIBLE
                // first() cannot throw here because the list size was just checked to be 1.
                val attendee = model.attendeeTaskStatusList.first().first
                model.attendeeTaskStatusList.first().second.forEach { taskStatusInfo ->
                    ToggleButtonComponent(headerViewHolder.itemView.context).apply {
                        // Each button is created at runtime, so it gets a fresh unique id rather
                        // than one from XML.
                        id = View.generateViewId()
                        // Width 0 with weight 1 splits the row evenly, e.g. three statuses get a
                        // third each.
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                        )
                        // Selected and locked gives SELECTED_DISABLED, selected alone gives
                        // SELECTED, locked alone gives UNSELECTED_DISABLED, and neither gives
                        // UNSELECTED.
                        toggleButtonState = if (taskStatusInfo.isSelected && taskStatusInfo.isTaskLocked) {
                            ToggleButtonState.SELECTED_DISABLED
                        } else if (taskStatusInfo.isSelected) {
                            ToggleButtonState.SELECTED
                        } else if (taskStatusInfo.isTaskLocked) {
                            ToggleButtonState.UNSELECTED_DISABLED
                        } else {
                            ToggleButtonState.UNSELECTED
                        }
                        toggleButtonImage = taskStatusInfo.statusIcon
                        toggleButtonText = taskStatusInfo.statusDescription
                        toggleButtonTextBadgeCount = "${taskStatusInfo.noOfPersonsWithStatus}"
                        setOnClickListener {
                            onStatusClick(taskStatusInfo, attendee, it)
                        }
                        // This must come after setOnClickListener, which on Android marks the view
                        // clickable. Setting it last turns clicks off for locked or already
                        // selected statuses.
                        isClickable = !taskStatusInfo.isTaskLocked && !taskStatusInfo.isSelected
                        containerSinglePersonContainer.addView(this)
                    }
                }
            } else {
                containerMultiplePersonContainer.removeAllViews()
                containerMultiplePersonContainer.visibility = View.VISIBLE
                model.attendeeTaskStatusList.forEach {
                    val person = it.first
                    val status = it.second
                    // Inflated with attachToRoot false, so the parent supplies layout params only;
                    // the row is added explicitly once filled.
                    val v = LayoutInflater.from(headerViewHolder.itemView.context).inflate(
                        R.layout.match_details_my_team_multiple_person_status,
                        containerMultiplePersonContainer,
                        false
                    )
                    ImageViewHolder(v.findViewById(R.id.image)).fillWith(
                        PersonImageViewModel(
                            null,
                            person.photo,
                            false
                        )
                    )
                    v.findViewById<TextView>(R.id.text_name).text = person.getFullName(false)
                    // The subtitle shows the description of the first selected status; with none
                    // selected the description is empty and the subtitle is hidden.
                    val selectedStatus = status.firstOrNull { taskInfo -> taskInfo.isSelected }
                    val description = selectedStatus?.statusDescription ?: ""
                    v.findViewById<TextView>(R.id.text_subtitle).also {
                        it.text = description
                        it.visibility = if (description.isEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                    val containerPresenceStatus = v.findViewById<View>(R.id.include_container_presence_status)
                    // zip pairs buttons and statuses by position: the first status goes to
                    // toggle_button_present, the second to reserve and the third to absent.
                    // Statuses past the third are ignored, and buttons without a status keep their
                    // current state and listener.
                    listOf<ToggleButtonComponentSmall>(
                        containerPresenceStatus.findViewById(R.id.toggle_button_present),
                        containerPresenceStatus.findViewById(R.id.toggle_button_reserve),
                        containerPresenceStatus.findViewById(R.id.toggle_button_absent)
                    ).zip(status) { togglebutton: ToggleButtonComponentSmall, taskStatusInfo ->
                        togglebutton.apply {
                            toggleButtonState =
                                if (taskStatusInfo.isSelected && taskStatusInfo.isTaskLocked) {
                                    ToggleButtonStateSmall.SELECTED_DISABLED
                                } else if (taskStatusInfo.isSelected) {
                                    ToggleButtonStateSmall.SELECTED
                                } else if (taskStatusInfo.isTaskLocked) {
                                    ToggleButtonStateSmall.UNSELECTED_DISABLED
                                } else {
                                    ToggleButtonStateSmall.UNSELECTED
                                }
                            toggleButtonImage = taskStatusInfo.statusIcon
                            toggleButtonTextBadgeCount = "${taskStatusInfo.noOfPersonsWithStatus}"
                            setOnClickListener {
                                onSmallStatusClick(taskStatusInfo, person, it)
                            }
                            // Same as the single-person case: set after the listener so locked or
                            // selected buttons stay unclickable.
                            isClickable = !taskStatusInfo.isTaskLocked && !taskStatusInfo.isSelected
                        }
                    }
                    containerMultiplePersonContainer.addView(v)
                    // The separator uses the row as parent only for its layout params and is added
                    // to the container after every row, the last one included.
                    LayoutInflater.from(headerViewHolder.itemView.context)
                        .inflate(R.layout.separator, v as ViewGroup, false).also { view ->
                            containerMultiplePersonContainer.addView(view)
                        }
                }
            }
        }
    }

    companion object {
        /**
         * Sends the person's id and this small button's status to the status's own callback, which
         * decides what the click does.
         */
        private fun onSmallStatusClick(
            taskStatusInfo: TaskStatusInfo,
            personAttendee: MatchTeamTaskOverview.TeamPersonAttendee,
            v: View
        ) {
            taskStatusInfo.statusClickFunction.invoke(
                personAttendee.personId,
                taskStatusInfo.status
            )
        }

        /**
         * Same forwarding as onSmallStatusClick, used by the full-size buttons in the
         * single-person row.
         */
        private fun onStatusClick(
            statusInfo: TaskStatusInfo,
            personAttendee: MatchTeamTaskOverview.TeamPersonAttendee,
            v: View
        ) {
            statusInfo.statusClickFunction.invoke(
                personAttendee.personId,
                statusInfo.status
            )
        }
    }
}
