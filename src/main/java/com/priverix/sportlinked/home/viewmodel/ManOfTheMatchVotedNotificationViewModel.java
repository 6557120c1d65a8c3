/*
 * Builds the home-feed item confirming a man-of-the-match vote, passing the club name to the base
 * class and showing the club logo. It installs no click listener of its own.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.text.SpannableString;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

public class ManOfTheMatchVotedNotificationViewModel extends UserNotificationViewModel {
    public final ImageViewModel imageViewModel;

    public ManOfTheMatchVotedNotificationViewModel(Context context, UserHomeContent.Notifications.ManOfTheMatchVotedNotification notification, boolean isScrolling) {
        super(notification.team.club.clubName, notification);
        imageViewModel = new ClubLogoViewModel(notification.team.club, isScrolling);
        // Format arguments fill the resource in order: the voted person's full name, the match
        // name, then expires as weekday and 24-hour time ("EEEE HH:mm").
        this.message = new SpannableString(context.getString(R.string.home_item_motm_voted, notification.fullNameOfVotedPerson, notification.matchName, DateUtil.createClientTimestampString(notification.expires, "EEEE HH:mm")));
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return imageViewModel;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.homefeed_motm;
    }
}
