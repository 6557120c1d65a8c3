/*
 * Fills the image view model contract for a slot that no official fills: there is never an image
 * to fetch, the default bitmap is the empty drawable, and it never reports scrolling.
 */
package com.priverix.sportlinked.official.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;

/**
 * The image of an official slot that nobody fills yet: no photo to load, an empty placeholder.
 */
public class EmptyOfficialImageViewModel implements BinaryStoreImageViewModel {

    public EmptyOfficialImageViewModel(MatchOfficial matchOfficial) {
    }

    @Override
    public Image getImage() {
        return null;
    }

    @Override
    public Bitmap getDefaultImage(Context context) {
        // Decoded again on every call, using the resources of the given context.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.empty);
    }

    @Override
    public boolean isScrolling() {
        return false;
    }
}
