/*
 * Builds the home-feed item for a program item sent by a club or a person, holding the sender,
 * item title and message. The constructor picks either a club logo or a person photo and sets the
 * two visibility fields so the layout shows exactly one of them. A tap calls openProgramItem with
 * key "PROGRAMITEM_CLUBEVENT". The match, training and volunteer-task subclasses reuse this
 * constructor, then replace the listener and the icon.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.homecontent.logic.UserNotificationProgramItem;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

public class ProgramItemNotificationViewModel extends UserNotificationViewModel {

    public ImageViewModel imageViewModel;
    public PersonImageViewModel personImageViewModel;

    public String itemTitle;

    public int imageVisibility;
    public int photoVisibility;

    public ProgramItemNotificationViewModel(Context context, UserNotificationProgramItem notification, boolean isScrolling) {
        super(notification.from, notification);
        this.itemTitle = notification.title;

        // The test is an exact, case-sensitive comparison with "Club", and any other account type
        // takes the person branch. accountType must be non-null because equals is called on it.
        // For a person sender imageViewModel stays null, so getImageViewModel returns null.
        if (notification.fromDetails.accountType.equals("Club")) {
            this.photoVisibility = View.GONE;
            this.imageVisibility = View.VISIBLE;
            this.imageViewModel = new ClubLogoViewModel(notification.fromDetails.club, isScrolling);
        }
        else {
            this.photoVisibility = View.VISIBLE;
            this.imageVisibility = View.GONE;
            this.personImageViewModel = new PersonImageViewModel(notification.fromDetails.person, isScrolling);
        }

        this.message = new SpannableString(notification.message);
        this.clubMobielVisibility = View.VISIBLE;

        onClickListener = (view) -> ProgramItemNotificationViewModel.openProgramItem(context, notification, view);
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return imageViewModel;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.clubevent_homefeed;
    }

    public static void openProgramItem(Context context, UserNotificationProgramItem notification, View view) {
        ((NavigationActivity)context).openUserNotification("PROGRAMITEM_CLUBEVENT", notification.detailsKey);
    }
}
