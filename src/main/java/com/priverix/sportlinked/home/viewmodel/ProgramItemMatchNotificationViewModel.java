/*
 * Match variant of the program-item feed entry: it reuses the base construction and swaps in the
 * match icon and the "PROGRAMITEM_MATCH" detail key.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.user.homecontent.logic.UserNotificationProgramItem;

public class ProgramItemMatchNotificationViewModel extends ProgramItemNotificationViewModel {
    public ProgramItemMatchNotificationViewModel(Context context, UserNotificationProgramItem notification, boolean isScrolling) {
        super(context, notification, isScrolling);
        // Assigned after super(...), so it replaces the listener the base constructor installed;
        // without it taps would use "PROGRAMITEM_CLUBEVENT".
        onClickListener = (view) -> ProgramItemMatchNotificationViewModel.openProgramItem(context, notification, view);
    }

    @Override
    public int getDrawableId() {
        return R.drawable.match_homefeed;
    }

    public static void openProgramItem(Context context, UserNotificationProgramItem notification, View view) {
        ((NavigationActivity)context).openUserNotification("PROGRAMITEM_MATCH", notification.detailsKey);
    }
}
