/*
 * Builds the home-feed item about a person's drive to a match, passing the team name to the base
 * class and showing the club logo. A tap calls openTransportPersonDrive, which opens the detail
 * view through the hosting NavigationActivity under key "MATCH_TRANSPORT_PERSON_DRIVE".
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

public class MatchTransportPersonDriveNotificationViewModel extends UserNotificationViewModel {
    public final ImageViewModel imageViewModel;

    public MatchTransportPersonDriveNotificationViewModel(Context context, UserHomeContent.Notifications.MatchTransportPersonDriveNotification notification, boolean isScrolling) {
        super(notification.team.teamName, notification);
        imageViewModel = new ClubLogoViewModel(notification.team.club, isScrolling);
        // Resource arguments in order: matchDateTime formatted by createClientDateString with "d
        // MMMM" (day of month and full month name), then the match name.
        this.message = new SpannableString(context.getString(R.string.notification_transport_person_drive_date, DateUtil.createClientDateString(notification.matchDateTime, "d MMMM"), notification.matchName));

        onClickListener = (view) -> MatchTransportPersonDriveNotificationViewModel.openTransportPersonDrive(context, notification, view);
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return imageViewModel;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.car_homefeed;
    }

    /**
     * Requires a NavigationActivity context; only detailsKey is passed on.
     */
    public static void openTransportPersonDrive(Context context, UserHomeContent.Notifications.MatchTransportPersonDriveNotification notification, View view) {
        ((NavigationActivity)context).openUserNotification("MATCH_TRANSPORT_PERSON_DRIVE", notification.detailsKey);
    }
}
