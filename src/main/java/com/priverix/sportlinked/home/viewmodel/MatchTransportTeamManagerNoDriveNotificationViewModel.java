/*
 * Builds the home-feed item for a team manager about a named person's transport to a match,
 * passing the team name to the base class and showing the club logo. A tap calls
 * openTransportTeamManagerNoDrive, which opens the detail view through the hosting
 * NavigationActivity under key "MATCH_TRANSPORT_TEAMMANAGER_NO_DRIVE".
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

public class MatchTransportTeamManagerNoDriveNotificationViewModel extends UserNotificationViewModel {
    public final ImageViewModel imageViewModel;

    public MatchTransportTeamManagerNoDriveNotificationViewModel(Context context, UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification notification, boolean isScrolling) {
        super(notification.team.teamName, notification);
        imageViewModel = new ClubLogoViewModel(notification.team.club, isScrolling);
        // Arguments in order: person name, matchDateTime as "d MMMM" (day and full month name),
        // then match name. The string resource must expect them in that order.
        this.message = new SpannableString(context.getString(R.string.notification_transport_teammanager_no_drive_date, notification.personName, DateUtil.createClientDateString(notification.matchDateTime, "d MMMM"), notification.matchName));

        onClickListener = (view) -> MatchTransportTeamManagerNoDriveNotificationViewModel.openTransportTeamManagerNoDrive(context, notification, view);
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
     * The cast needs a NavigationActivity context; only detailsKey is passed on.
     */
    public static void openTransportTeamManagerNoDrive(Context context, UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification notification, View view) {
        ((NavigationActivity)context).openUserNotification("MATCH_TRANSPORT_TEAMMANAGER_NO_DRIVE", notification.detailsKey);
    }
}
