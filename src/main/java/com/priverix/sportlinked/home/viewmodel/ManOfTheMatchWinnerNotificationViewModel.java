/*
 * Builds the home-feed item for man-of-the-match winners, passing the club name to the base class
 * and showing the club logo. A tap calls openWinnerNotification, which asks the hosting
 * NavigationActivity to open the detail view under key "MOTM_WINNER" with the notification's
 * detailsKey.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

import java.util.List;

public class ManOfTheMatchWinnerNotificationViewModel extends UserNotificationViewModel {
    public final ImageViewModel imageViewModel;
    /**
     * Holds the same list object as notification.winnerList, not a copy, so a change made through
     * either reference shows in both; the field is not final and can be reassigned.
     */
    public List<Person> winnerList;

    public ManOfTheMatchWinnerNotificationViewModel(Context context, UserHomeContent.Notifications.ManOfTheMatchWinnerNotification notification, boolean isScrolling) {
        super(notification.team.club.clubName, notification);
        winnerList = notification.winnerList;
        imageViewModel = new ClubLogoViewModel(notification.team.club, isScrolling);
        this.message = new SpannableString(context.getString(R.string.home_item_motm_winner, notification.matchName));

        onClickListener = (view) -> ManOfTheMatchWinnerNotificationViewModel.openWinnerNotification(context, notification, view);
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return imageViewModel;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.homefeed_motm;
    }

    /**
     * The context must be a NavigationActivity for the cast to succeed; only detailsKey is taken
     * from the notification.
     */
    public static void openWinnerNotification(Context context, UserHomeContent.Notifications.ManOfTheMatchWinnerNotification notification, View v) {
        ((NavigationActivity)context).openUserNotification("MOTM_WINNER", notification.detailsKey);
    }
}
