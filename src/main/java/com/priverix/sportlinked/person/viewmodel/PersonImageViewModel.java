/*
 * Gives the binary-store image view a person's photo and a fallback picture chosen by gender,
 * always scaled with center crop. The three fallback bitmaps are static: each is decoded from
 * resources the first time it is needed and then shared by every instance.
 */
package com.priverix.sportlinked.person.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;

public class PersonImageViewModel implements BinaryStoreImageViewModel {
    public static Bitmap femaleDefaultImage;
    public static Bitmap maleDefaultImage;
    public static Bitmap neutralDefaultImage;
    public final Person person;
    public final Image personImage;
    public final boolean scrolling;

    /**
     * Leaves personImage null, so the shown image then depends only on the person's photo.
     */
    public PersonImageViewModel(Person person, boolean scrolling) {
        this(person, null, scrolling);
    }

    public PersonImageViewModel(@Nullable Person person, Image personImage, boolean scrolling) {
        this.person = person;
        this.personImage = personImage;
        this.scrolling = scrolling;
    }

    @Override
    @Nullable
    public Bitmap getDefaultImage(Context context) {
        // Female and Male each get their own picture; a null person or any other gender gets the
        // neutral one.
        if (person != null && person.gender == PersonEntity.Gender.Female) {
            if (femaleDefaultImage == null) {
                femaleDefaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_player_woman);
            }
            return femaleDefaultImage;
        }
        if (person != null && person.gender == PersonEntity.Gender.Male) {
            if (maleDefaultImage == null) {
                maleDefaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_player_man);
            }
            return maleDefaultImage;
        }

        if (neutralDefaultImage == null) {
            neutralDefaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_player_neutral);
        }
        return neutralDefaultImage;

    }

    @Override
    public Image getImage() {
        // When a person is set, its photo is returned even if that photo is null. personImage is
        // used only when person is null.
        if (person != null) {
            return person.photo;
        }
        return personImage;
    }

    @Override
    @NonNull
    public ScaleType getScaleType() {
        return ScaleType.CENTER_CROP;
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }
}
