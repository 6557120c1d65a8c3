/*
 * Builds the home-feed card for a questionnaire reminder from a QuestionnaireReminderNotification.
 * The constructor passes the questionnaire description and the notification to
 * UserNotificationViewModel. It then fills the inherited message, person image, name and
 * description fields, and wires a click listener that routes through NavigationActivity. The main
 * image slot emits the logo resource from Util.getLogoForUnion, while the base class builds the
 * type icon from getDrawableId. formatExpiry runs during construction to put the expiry time into
 * the message.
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

import unnamed.ImageViewModelDefaults;

public class QuestionnaireReminderNotificationViewModel extends UserNotificationViewModel {

    public final ImageViewModel imageViewModel;

    public QuestionnaireReminderNotificationViewModel(Context context, UserHomeContent.Notifications.QuestionnaireReminderNotification questionnaireReminderNotification) {
        super(questionnaireReminderNotification.questionnaire.description, questionnaireReminderNotification);

        // The main image does not depend on the questionnaire. Its image task decodes the logo
        // resource, the notification serves as the tag, and the remaining methods defer to
        // ImageViewModelDefaults.
        this.imageViewModel = new ImageViewModel() {
            @Override
            public boolean shortCircuitEnabled() {
                return ImageViewModelDefaults.shortCircuitEnabled(this);
            }

            @Override
            public Observable getViewModel(Context context) {
                return ImageViewModelDefaults.viewModel(this, context);
            }

            @Override
            public Observable getImageTask(Context context, boolean bypassMemcache) {
                // Each call decodes the resource again and emits the bitmap as a single-item
                // Observable.
                return Observable.just(BitmapFactory.decodeResource(context.getResources(), Util.getLogoForUnion()));
            }

            @Override
            public Object getTag() {
                return questionnaireReminderNotification;
            }

            @Override
            public Bitmap getDefaultImage(Context context) {
                return ImageViewModelDefaults.defaultImage(this, context);
            }

            @Override
            public boolean isScrolling() {
                return false;
            }

        };
        // The string resource takes two arguments in order: the questionnaire title, then the
        // expiry text from formatExpiry.
        this.message = new SpannableString(context.getString(R.string.home_item_questionnaire_reminder_message, questionnaireReminderNotification.questionnaire.title, formatExpiry(questionnaireReminderNotification)));

        // Only the first subject person gets an image. With an empty list, personImageViewModel
        // stays null, as the base class initialises it.
        if (questionnaireReminderNotification.questionnaire.subjectPersonsList.size() > 0) {
            this.personImageViewModel = new PersonImageViewModel(questionnaireReminderNotification.questionnaire.subjectPersonsList.get(0), false);
        }
        this.fullName = questionnaireReminderNotification.questionnaire.subtitle;
        this.matchDescription = questionnaireReminderNotification.questionnaire.title;
        // The lambda captures the constructor's context, which must be a NavigationActivity for
        // the cast in openQuestionnaireReminderNotification to succeed when the card is tapped.
        this.onClickListener = (View v) -> openQuestionnaireReminderNotification(context, questionnaireReminderNotification, v);
    }

    /**
     * Forwards the notification's type, its detailsKey and the questionnaire's type to
     * openUserNotification. A context of any other class makes the cast throw ClassCastException.
     */
    public static void openQuestionnaireReminderNotification(Context context, UserHomeContent.Notifications.QuestionnaireReminderNotification questionnaireReminderNotification, View v) {
        ((NavigationActivity) context).openUserNotification(questionnaireReminderNotification.type, questionnaireReminderNotification.detailsKey, questionnaireReminderNotification.questionnaire.type);
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return this.imageViewModel;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.questionnaire_homefeed_request;
    }

    /**
     * Formats the expires value through DateUtil with the pattern "EEEE HH:mm", which in
     * SimpleDateFormat notation is the full weekday name plus 24-hour time. The reader therefore
     * sees a day and a clock time rather than a full date.
     */
    public final String formatExpiry(UserNotification userNotification) {
        return DateUtil.createClientTimestampString(userNotification.expires, "EEEE HH:mm");
    }

}
