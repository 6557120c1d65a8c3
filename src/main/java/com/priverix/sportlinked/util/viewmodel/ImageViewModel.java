/*
 * Specializes ShortCircuitViewModel to bitmaps: implementers supply getTag and getImageTask. The
 * defaults, delegated to ImageViewModelDefaults, turn short-circuiting on, load through
 * getImageTask without bypassing the memory cache, and give no default image.
 */
package com.priverix.sportlinked.util.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.Observable;

import unnamed.ImageViewModelDefaults;

/**
 * An image loaded apart from its row; the default image shows until it is there.
 */
public interface ImageViewModel extends ShortCircuitViewModel<Bitmap> {
    boolean isScrolling();

    /**
     * With bypassMemcache an image kept in memory is loaded again.
     */
    Observable<Bitmap> getImageTask(Context context, boolean bypassMemcache);

    @Override
    default boolean shortCircuitEnabled() {
        return ImageViewModelDefaults.shortCircuitEnabled(this);
    }

    @Override
    default Observable<Bitmap> getViewModel(Context context) {
        // A rebind thus uses a bitmap already kept in memory when there is one.
        return ImageViewModelDefaults.viewModel(this, context);
    }

    default Bitmap getDefaultImage(Context context) {
        return ImageViewModelDefaults.defaultImage(this, context);
    }
}
