/*
 * Builds the home-feed card shown after a questionnaire is completed, following the same
 * construction as the reminder card but with a thank-you message. UserNotificationViewModel
 * receives the questionnaire description as the title. The main image is the logo resource from
 * Util.getLogoForUnion, and getDrawableId supplies the completed-questionnaire icon for the base
 * class's type image. No click listener is assigned here, so onClickListener keeps its default of
 * null.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

import io.reactivex.Observable;

import unnamed.ImageViewModelDefaults;

public class QuestionnaireThankYouNotificationViewModel extends UserNotificationViewModel {

    public final ImageViewModel imageViewModel;

    public QuestionnaireThankYouNotificationViewModel(Context context, UserHomeContent.Notifications.QuestionnaireThankYouNotification thankYouNotification) {
        super(thankYouNotification.questionnaire.description, thankYouNotification);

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
                // Emits a single bitmap decoded from the logo resource id, whatever the
                // questionnaire is.
                return Observable.just(BitmapFactory.decodeResource(context.getResources(), Util.getLogoForUnion()));
            }

            @Override
            public Object getTag() {
                return thankYouNotification;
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
        // Only the questionnaire title is formatted into the thank-you string.
        this.message = new SpannableString(context.getString(R.string.home_item_questionnaire_thank_you, thankYouNotification.questionnaire.title));

        // Uses the first subject person only; an empty list leaves personImageViewModel null.
        if (thankYouNotification.questionnaire.subjectPersonsList.size() > 0) {
            this.personImageViewModel = new PersonImageViewModel(thankYouNotification.questionnaire.subjectPersonsList.get(0), false);
        }
        this.fullName = thankYouNotification.questionnaire.subtitle;
        this.matchDescription = thankYouNotification.questionnaire.title;

    }

    @Override
    public ImageViewModel getImageViewModel() {
        return this.imageViewModel;
    }

    @Override
    public int getDrawableId() {
        // The typeViewModel built in UserNotificationViewModel reads this value only when its
        // image is requested.
        return R.drawable.questionnaire_homefeed_completed;
    }

}
