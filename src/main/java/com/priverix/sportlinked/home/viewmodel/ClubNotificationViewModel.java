/*
 * Turns a club notification into a card model. The title is the notification title, the image is
 * the club logo and the message is the plain notification text. The type icon is the multiple
 * clubs drawable, and this class sets no click listener.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.text.SpannableString;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

/**
 * Feed entry for a message of a club: its logo, title and message. Tapping it does nothing.
 */
public class ClubNotificationViewModel extends UserNotificationViewModel {
    public final ImageViewModel imageViewModel;

    public ClubNotificationViewModel(Context context, UserHomeContent.Notifications.ClubNotification notification, boolean isScrolling) {
        super(notification.title, notification);
        this.imageViewModel = new ClubLogoViewModel(notification.club, isScrolling);
        this.message = new SpannableString(notification.message);
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return imageViewModel;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.ic_clubmultiple;
    }
}
