/*
 * Builds the home-feed item for a changed match, with one constructor for MatchChangeNotification
 * and one for SportlinkClubMatchChangeNotification. Both constructors pass the same fixed title,
 * build the same image from a drawable and fill the message the same way. They differ only in the
 * click target: the hosting NavigationActivity receives "UPDATEMATCH" or
 * "UPDATESPORTLINKCLUBMATCH" together with the notification's detailsKey. The image model never
 * reports scrolling and decodes a drawable rather than loading a club logo.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

import io.reactivex.Observable;

public class MatchChangeNotificationViewModel extends UserNotificationViewModel {

    public final ImageViewModel imageViewModel;

    public MatchChangeNotificationViewModel(Context context, UserHomeContent.Notifications.MatchChangeNotification notification) {
        super(context.getString(R.string.match_change), notification);

        // Observable.just receives a value that is already computed, so the bitmap is decoded each
        // time getImageTask is called, not on subscription; the scrolling argument is ignored.
        imageViewModel = new ImageViewModel() {
            @Override
            public boolean isScrolling() {
                return false;
            }

            @Override
            public Observable<Bitmap> getImageTask(Context context, boolean scrolling) {
                return Observable.just(BitmapFactory.decodeResource(context.getResources(), R.drawable.home_item_match_change));
            }

            @Override
            public Object getTag() {
                return notification;
            }
        };

        // The format string is looked up at run time by the resource name in changeMessageId and
        // filled with the match name. A string with no placeholder ignores the argument; one with
        // two or more placeholders throws MissingFormatArgumentException.
        this.message = new SpannableString(String.format(Util.getStringResourceByName(context, notification.changeMessageId), notification.matchName));

        onClickListener = (view) -> MatchChangeNotificationViewModel.openMatchChange(context, notification, view);
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return imageViewModel;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.clubevent_homefeed;
    }

    public static void openMatchChange(Context context, UserHomeContent.Notifications.MatchChangeNotification notification, View view) {
        ((NavigationActivity)context).openUserNotification("UPDATEMATCH", notification.detailsKey);
    }

    public static void openSportlinkClubMatchChange(Context context, UserHomeContent.Notifications.SportlinkClubMatchChangeNotification notification, View view) {
        ((NavigationActivity)context).openUserNotification("UPDATESPORTLINKCLUBMATCH", notification.detailsKey);
    }

    /**
     * Mirrors the first constructor for Sportlink club matches, so both notification kinds show
     * the same image and message; only the listener's target differs.
     */
    public MatchChangeNotificationViewModel(Context context, UserHomeContent.Notifications.SportlinkClubMatchChangeNotification notification) {
        super(context.getString(R.string.match_change), notification);

        imageViewModel = new ImageViewModel() {
            @Override
            public boolean isScrolling() {
                return false;
            }

            @Override
            public Observable<Bitmap> getImageTask(Context context, boolean scrolling) {
                return Observable.just(BitmapFactory.decodeResource(context.getResources(), R.drawable.home_item_match_change));
            }

            @Override
            public Object getTag() {
                return notification;
            }
        };

        this.message = new SpannableString(String.format(Util.getStringResourceByName(context, notification.changeMessageId), notification.matchName));

        onClickListener = (view) -> MatchChangeNotificationViewModel.openSportlinkClubMatchChange(context, notification, view);
    }
}
