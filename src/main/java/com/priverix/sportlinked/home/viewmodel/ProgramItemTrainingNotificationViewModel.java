/*
 * Training variant of the program-item feed entry: sender, title and message are handled as in its
 * base class, with the training icon and the "PROGRAMITEM_TRAINING" detail key.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.user.homecontent.logic.UserNotificationProgramItem;

public class ProgramItemTrainingNotificationViewModel extends ProgramItemNotificationViewModel {
    public ProgramItemTrainingNotificationViewModel(Context context, UserNotificationProgramItem notification, boolean isScrolling) {
        super(context, notification, isScrolling);
        // Replaces the listener that super(...) set first, so a tap goes to the training detail
        // key.
        onClickListener = (view) -> ProgramItemTrainingNotificationViewModel.openProgramItem(context, notification, view);
    }

    @Override
    public int getDrawableId() {
        return R.drawable.training_homefeed;
    }

    public static void openProgramItem(Context context, UserNotificationProgramItem notification, View view) {
        ((NavigationActivity)context).openUserNotification("PROGRAMITEM_TRAINING", notification.detailsKey);
    }
}
