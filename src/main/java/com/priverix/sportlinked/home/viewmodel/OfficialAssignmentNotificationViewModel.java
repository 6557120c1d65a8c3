/*
 * Builds the home-feed item for a match-official notification, where the isAssignment flag picks
 * one of two titles. The image is a drawable decoded on request. The message comes from a string
 * resource looked up by name at run time. A tap calls openOfficialAssignment, which opens the
 * detail view through the hosting NavigationActivity under key "OFFICIAL_ASSIGNMENT" whichever
 * title was shown.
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
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

import io.reactivex.Observable;

public class OfficialAssignmentNotificationViewModel extends UserNotificationViewModel {
    public final ImageViewModel imageViewModel;

    public OfficialAssignmentNotificationViewModel(Context context, UserHomeContent.Notifications.OfficialAssignmentNotification notification) {
        // true selects the assignment title and false the evaluation title; both cases share the
        // image, message recipe and click target.
        super(context.getString(notification.isAssignment? R.string.official_assignment_title : R.string.official_evaluation_title), notification);

        imageViewModel = new ImageViewModel() {
            @Override
            public boolean isScrolling() {
                return false;
            }

            @Override
            public Observable<Bitmap> getImageTask(Context context, boolean scrolling) {
                // Decoded when getImageTask is called, because Observable.just takes a value that
                // is already computed.
                return Observable.just(BitmapFactory.decodeResource(context.getResources(), R.drawable.official_homefeed));
            }

            @Override
            public Object getTag() {
                return notification;
            }
        };

        // The resource named by textId gets four arguments: home team, away team, calendarDate as
        // "EEEE d MMMM" (weekday, day, month), then the same calendarDate as "HH:mm". Fewer
        // placeholders leave later arguments unused; more throw MissingFormatArgumentException.
        this.message = new SpannableString(String.format(Util.getStringResourceByName(context, notification.textId), notification.homeTeamName, notification.awayTeamName, DateUtil.createClientTimestampString(notification.calendarDate, "EEEE d MMMM"), DateUtil.createClientTimestampString(notification.calendarDate, "HH:mm")));

        onClickListener = (view) -> OfficialAssignmentNotificationViewModel.openOfficialAssignment(context, notification, view);
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return imageViewModel;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.empty;
    }

    public static void openOfficialAssignment(Context context, UserHomeContent.Notifications.OfficialAssignmentNotification notification, View view) {
        ((NavigationActivity)context).openUserNotification("OFFICIAL_ASSIGNMENT", notification.detailsKey);
    }
}
