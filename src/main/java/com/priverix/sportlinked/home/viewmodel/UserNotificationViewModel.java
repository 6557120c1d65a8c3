/*
 * Serves as the shared base for home-feed notification cards. The constructor converts the server
 * creation timestamp to a Unix timestamp and passes it with the title to HomeItemTitleViewModel.
 * It also picks a card background from the sticky flag and builds a type image that decodes
 * whatever getDrawableId returns. Subclasses then fill message, images, names and the click
 * listener in their own constructors after this one finishes.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

import io.reactivex.Observable;

import unnamed.ImageViewModelDefaults;

public abstract class UserNotificationViewModel extends HomeItemTitleViewModel {

    public int backgroundResourceId;
    public SpannableString message;

    public ImageViewModel typeViewModel;
    /**
     * 8 is View.GONE. Both volunteer subclasses set this to 0, which is View.VISIBLE.
     */
    public int clubMobielVisibility = 8;
    public PersonImageViewModel personImageViewModel = null;
    public String fullName;
    public String matchDescription;
    public View.OnClickListener onClickListener;

    public UserNotificationViewModel(String title, UserNotification userNotification) {
        super(title, DateUtil.toUnixTimestampFromServerTimestamp(userNotification.created));

        // Sticky notifications get a distinct card background; all others use the plain card.
        this.backgroundResourceId = userNotification.sticky ? R.drawable.card_background_sticky : R.drawable.card_background;
        // getDrawableId is called only when an image is requested, not during construction. The
        // subclass override therefore runs after the object is fully built. Each request decodes
        // the drawable again.
        this.typeViewModel = new ImageViewModel() {
            @Override
            public boolean shortCircuitEnabled() {
                return ImageViewModelDefaults.shortCircuitEnabled(this);
            }

            @Override
            public Observable getViewModel(Context context) {
                return Observable.just(BitmapFactory.decodeResource(context.getResources(), getDrawableId()));
            }

            @Override
            public Observable getImageTask(Context context, boolean bypassMemcache) {
                return Observable.just(BitmapFactory.decodeResource(context.getResources(), getDrawableId()));
            }

            @Override
            public Object getTag() {
                return userNotification;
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
    }

    /**
     * Each subclass returns a fixed drawable used as the icon that marks the notification type.
     */
    public abstract int getDrawableId();

    @Override
    public ImageViewModel getTypeViewModel() {
        return this.typeViewModel;
    }
}
