/*
 * Card model for notifications with no dedicated type. It takes the title and body from the
 * notification, uses the news icon as the type drawable and has no image.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.text.SpannableString;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

/**
 * Feed entry for a notification of any other kind: its title and text; a tap routes it by its type
 * and key.
 */
public class GenericNotificationViewModel extends UserNotificationViewModel {

    public GenericNotificationViewModel(Context context, UserNotification notification) {
        super(notification.title, notification);
        this.message = new SpannableString(notification.body);
        // A tap routes through NavigationActivity with the notification's own type and detailsKey,
        // so the context must be that activity.
        this.onClickListener = view -> ((NavigationActivity) context).openUserNotification(notification.type, notification.detailsKey);
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return null;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.ic_news;
    }
}
