/*
 * Program item notification for a club event. It only forwards its arguments to
 * ProgramItemNotificationViewModel, which builds the whole card.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.user.homecontent.logic.UserNotificationProgramItem;

/**
 * Program item for a club event; the base class opens it as one.
 */
public class ProgramItemClubEventNotificationViewModel extends ProgramItemNotificationViewModel {
    public ProgramItemClubEventNotificationViewModel(Context context, UserNotificationProgramItem notification, boolean isScrolling) {
        super(context, notification, isScrolling);
    }
}
