/*
 * Builds the home-feed card telling the user they were removed from a volunteer task at a club,
 * titled with the club name and showing its logo. The single removed message is filled with the
 * task name and with the start date as a day text and a time text. A tap opens the volunteer-task
 * details through NavigationActivity.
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

public class VolunteerDeleteNotificationViewModel extends UserNotificationViewModel {

    public final ImageViewModel imageViewModel;

    public VolunteerDeleteNotificationViewModel(Context context, UserHomeContent.Notifications.VolunteerDeleteNotification volunteerDeleteNotification, boolean inverted) {
        super(volunteerDeleteNotification.club.clubName, volunteerDeleteNotification);
        // inverted is passed straight to ClubLogoViewModel as its second argument.
        this.imageViewModel = new ClubLogoViewModel(volunteerDeleteNotification.club, inverted);

        // Both date arguments come from dateFrom with different patterns: first the weekday, day
        // and month name, then the 24-hour time.
        this.message = new SpannableString(context.getString(R.string.home_item_volunteer_removed, volunteerDeleteNotification.taskName, DateUtil.createClientTimestampString(volunteerDeleteNotification.dateFrom, "EEEE d MMMM"), DateUtil.createClientTimestampString(volunteerDeleteNotification.dateFrom, "HH:mm")));
        // 0 is View.VISIBLE, replacing the base default of 8 (View.GONE).
        this.clubMobielVisibility = 0;
        this.onClickListener = (View v) -> openVolunteerDeleteNotification(context, volunteerDeleteNotification, v);
    }

    /**
     * Uses the same "PROGRAMITEM_VOLUNTEERTASK" type as the change card. The cast throws if the
     * context is not a NavigationActivity.
     */
    public static void openVolunteerDeleteNotification(Context context, UserHomeContent.Notifications.VolunteerDeleteNotification volunteerDeleteNotification, View v) {
        ((NavigationActivity) context).openUserNotification("PROGRAMITEM_VOLUNTEERTASK", volunteerDeleteNotification.detailsKey);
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
