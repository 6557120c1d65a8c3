/*
 * Builds the home-feed item that asks the user to vote for a match's man of the match, and sends a
 * tap to the voting screen. The constructor passes the club name and the notification to the base
 * class and uses a ClubLogoViewModel for the club as the image. It also fills the inherited
 * message and installs a listener that calls openVoteFragment. That static method packs the
 * notification into fragment arguments and hands the fragment to the hosting NavigationActivity.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.manofthematch.ManOfTheMatchVoteFragment;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

public class ManOfTheMatchRequestToVoteNotificationViewModel extends UserNotificationViewModel {
    public final ImageViewModel imageViewModel;

    public ManOfTheMatchRequestToVoteNotificationViewModel(Context context, UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification notification, boolean isScrolling) {
        super(notification.team.club.clubName, notification);
        imageViewModel = new ClubLogoViewModel(notification.team.club, isScrolling);
        // Android's getString formats the resource with two arguments in order: the match name,
        // then expires rendered with pattern "EEEE HH:mm" (weekday name and 24-hour time).
        this.message = new SpannableString(context.getString(R.string.home_item_motm_requesttovote, notification.matchName, DateUtil.createClientTimestampString(notification.expires, "EEEE HH:mm")));

        onClickListener = (view) -> ManOfTheMatchRequestToVoteNotificationViewModel.openVoteFragment(notification, context, view);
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
     * The context must be a NavigationActivity or the cast throws ClassCastException; the
     * arguments are set before openFragment so the new fragment has them when it starts.
     */
    public static void openVoteFragment(UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification notification, Context context, View view) {
        Fragment fragment = new ManOfTheMatchVoteFragment();
        Bundle args = new Bundle();
        Bundle notificationBundle = ArgsUtil.asBundle(notification, UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification.class);
        args.putAll(notificationBundle);
        fragment.setArguments(args);

        ((NavigationActivity)context).openFragment(fragment);
    }
}
