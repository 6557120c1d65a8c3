/*
 * Builds the card model for a finished match from either kind of finalize notification. Both
 * public constructors feed one private constructor with the notification, the sender and the match
 * result. The title is the sender, the image is the home club's logo and the message is the
 * formatted score line.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.text.SpannableString;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

/**
 * Feed entry for a match whose result is final: the teams and the score; a tap opens the match
 * result. Plain and club matches are shown alike.
 */
public class FinalizeMatchNotificationViewModel extends UserNotificationViewModel {
    public final ImageViewModel imageViewModel;

    public FinalizeMatchNotificationViewModel(Context context, UserHomeContent.Notifications.FinalizeMatchNotification notification, boolean isScrolling) {
        this(context, notification, notification.from, notification.matchResult, isScrolling);
    }

    public FinalizeMatchNotificationViewModel(Context context, UserHomeContent.Notifications.FinalizeSportlinkClubMatchNotification notification, boolean isScrolling) {
        this(context, notification, notification.from, notification.matchResult, isScrolling);
    }

    /**
     * The public constructors pass from and matchResult explicitly, because their notification
     * types are distinct classes.
     */
    private FinalizeMatchNotificationViewModel(Context context, UserNotification notification, String from, MatchResult result, boolean isScrolling) {
        super(from, notification);
        this.imageViewModel = new ClubLogoViewModel(result.homeTeam.club, isScrolling);
        // The message reads home team, home score, away score and away team through
        // home_item_match_result; the score strings come from MatchResult.
        this.message = new SpannableString(context.getString(R.string.home_item_match_result, result.homeTeam.teamName,
                result.getHomeTeamScoreString(), result.getAwayTeamScoreString(), result.awayTeam.teamName));
        // On a tap, the listener casts the captured context to NavigationActivity and opens the
        // match by publicMatchId with type "FINALIZE"; a context of any other class throws
        // ClassCastException at tap time.
        this.onClickListener = view -> ((NavigationActivity) context).openUserNotification("FINALIZE", result.publicMatchId);
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return imageViewModel;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.match_homefeed;
    }
}
