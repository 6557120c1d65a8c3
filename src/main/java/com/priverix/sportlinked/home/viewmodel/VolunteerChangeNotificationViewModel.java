/*
 * Builds the home-feed card for a change to a volunteer task at a club, titled with the club name
 * and showing the club logo. The status selects one of three message strings: assigned, withdraw
 * or subscribed. Each is filled with the task name and with the start date split into a day text
 * and a time text. The card switches clubMobielVisibility to visible, and a tap opens the
 * volunteer-task details through NavigationActivity.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.homecontent.datamodel.UserHomeContentEntity;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

public class VolunteerChangeNotificationViewModel extends UserNotificationViewModel {

    public final ImageViewModel imageViewModel;

    public VolunteerChangeNotificationViewModel(Context context, UserHomeContent.Notifications.VolunteerChangeNotification volunteerChangeNotification, boolean inverted) {
        super(volunteerChangeNotification.club.clubName, volunteerChangeNotification);
        // inverted is passed through as ClubLogoViewModel's second argument.
        this.imageViewModel = new ClubLogoViewModel(volunteerChangeNotification.club, inverted);

        // Assigned messages leave out fullName. Their arguments are the task name, the day text
        // from dateFrom ("EEEE d MMMM", weekday, day and month name), then the time text
        // ("HH:mm").
        if (volunteerChangeNotification.status == UserHomeContentEntity.NotificationsEntity.VolunteerChangeNotificationEntity.Status.assigned) {
            this.message = new SpannableString(context.getString(R.string.home_item_volunteer_assigned, volunteerChangeNotification.taskName, DateUtil.createClientTimestampString(volunteerChangeNotification.dateFrom, "EEEE d MMMM"), DateUtil.createClientTimestampString(volunteerChangeNotification.dateFrom, "HH:mm")));
        } else if (volunteerChangeNotification.status == UserHomeContentEntity.NotificationsEntity.VolunteerChangeNotificationEntity.Status.withdraw) {
            // Withdraw messages put fullName first, then the task name, day text and time text.
            this.message = new SpannableString(context.getString(R.string.home_item_volunteer_withdraw, volunteerChangeNotification.fullName, volunteerChangeNotification.taskName, DateUtil.createClientTimestampString(volunteerChangeNotification.dateFrom, "EEEE d MMMM"), DateUtil.createClientTimestampString(volunteerChangeNotification.dateFrom, "HH:mm")));
        } else if (volunteerChangeNotification.status == UserHomeContentEntity.NotificationsEntity.VolunteerChangeNotificationEntity.Status.subscribed) {
            // Subscribed messages use the same argument order as withdraw, with a different string
            // resource.
            this.message = new SpannableString(context.getString(R.string.home_item_volunteer_subscribed, volunteerChangeNotification.fullName, volunteerChangeNotification.taskName, DateUtil.createClientTimestampString(volunteerChangeNotification.dateFrom, "EEEE d MMMM"), DateUtil.createClientTimestampString(volunteerChangeNotification.dateFrom, "HH:mm")));
        }
        // This runs for every status; if the status matched none of the three branches, message is
        // still null at this point. The value 0 is View.VISIBLE and replaces the base default of
        // 8.
        this.clubMobielVisibility = 0;
        this.onClickListener = (View v) -> openVolunteerChangeNotification(context, volunteerChangeNotification, v);
    }

    /**
     * Sends the type "PROGRAMITEM_VOLUNTEERTASK" with the detailsKey, the same target
     * VolunteerDeleteNotificationViewModel uses. The context must be a NavigationActivity.
     */
    public static void openVolunteerChangeNotification(Context context, UserHomeContent.Notifications.VolunteerChangeNotification volunteerChangeNotification, View v) {
        ((NavigationActivity) context).openUserNotification("PROGRAMITEM_VOLUNTEERTASK", volunteerChangeNotification.detailsKey);
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return this.imageViewModel;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.volunteer_homefeed;
    }
}
