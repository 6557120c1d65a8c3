/*
 * Builds the home-feed item for a questionnaire, passing its description to the base class and
 * showing a drawable chosen by Util.getLogoForUnion(). The constructor fills the inherited
 * message, fullName and matchDescription fields. When the questionnaire lists subject persons, it
 * also builds a photo model for the first one. A tap calls openQuestionnaire, which, unlike the
 * other feed items, passes the notification's own type as the key and adds the questionnaire type
 * as a third argument.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

import io.reactivex.Observable;

public class QuestionnaireNotificationViewModel extends UserNotificationViewModel {
    public final ImageViewModel imageViewModel;

    public QuestionnaireNotificationViewModel(Context context, UserHomeContent.Notifications.QuestionnaireNotification notification) {
        super(notification.questionnaire.description, notification);

        imageViewModel = new ImageViewModel() {
            @Override
            public boolean isScrolling() {
                return false;
            }

            @Override
            public Observable<Bitmap> getImageTask(Context context, boolean scrolling) {
                // The drawable is decoded each time getImageTask runs, and the scrolling argument
                // is ignored.
                return Observable.just(BitmapFactory.decodeResource(context.getResources(), Util.getLogoForUnion()));
            }

            @Override
            public Object getTag() {
                return notification;
            }
        };

        this.message = new SpannableString(context.getString(R.string.home_item_questionnaire, notification.questionnaire.title, formatExpiryTimestamp(notification)));

        // Only the first subject person gets a photo; with an empty list the inherited
        // personImageViewModel keeps its current value. A null list would throw on isEmpty.
        if (!notification.questionnaire.subjectPersonsList.isEmpty()) {
            personImageViewModel = new PersonImageViewModel(notification.questionnaire.subjectPersonsList.get(0), false);
        }

        this.fullName = notification.questionnaire.subtitle;
        this.matchDescription = notification.questionnaire.title;

        onClickListener = (view) -> QuestionnaireNotificationViewModel.openQuestionnaire(context, notification, view);
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return imageViewModel;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.questionnaire_homefeed_request;
    }

    /**
     * Final, so a subclass cannot override it while the constructor that calls it is still
     * running; it accepts any UserNotification and renders expires as weekday and 24-hour time
     * ("EEEE HH:mm").
     */
    public final String formatExpiryTimestamp(UserNotification notification) {
        String validTill = DateUtil.createClientTimestampString(notification.expires, "EEEE HH:mm");
        return validTill;
    }

    public static void openQuestionnaire(Context context, UserHomeContent.Notifications.QuestionnaireNotification notification, View v) {
        ((NavigationActivity) context).openUserNotification(notification.type, notification.detailsKey, notification.questionnaire.type);
    }
}
