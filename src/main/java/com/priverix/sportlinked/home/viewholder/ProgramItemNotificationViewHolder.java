/*
 * Adds the program item's sender image to the notification card, either as the club logo or as the
 * person photo, and shows the item title as the detail line.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

import com.priverix.sportlinked.home.viewmodel.ProgramItemNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.UserNotificationViewModel;

/**
 * The card of a program item message: the sender's logo (a club) or photo (a person) and the
 * item's title under the message.
 */
public class ProgramItemNotificationViewHolder extends UserNotificationViewHolder {
    public ProgramItemNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void fillWith(UserNotificationViewModel model) {
        super.fillWith(model);
        ProgramItemNotificationViewModel programItem = (ProgramItemNotificationViewModel) model;
        // These calls run after super.fillWith, so their visibilities override what showImage set.
        // The photo visibility is set after showImage for the same reason.
        titleBinding.image.setVisibility(programItem.imageVisibility);
        showImage(titleBinding.photo, programItem.personImageViewModel);
        titleBinding.photo.setVisibility(programItem.photoVisibility);
        setDetail(programItem.itemTitle);
    }
}
