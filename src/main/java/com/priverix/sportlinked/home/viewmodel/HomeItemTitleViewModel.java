/*
 * Base for cards with a title line; subclasses supply the type icon and the image models.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.text.format.DateUtils;

import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

/**
 * A home feed card with a title line: who or what it is from, how long ago, a type icon and an
 * image.
 */
public abstract class HomeItemTitleViewModel implements HomeItemViewModel {
    public String title;
    public String time;

    public HomeItemTitleViewModel(String title, long timestamp) {
        this.title = title;
        // The time text is computed once, relative to construction time, so it does not advance
        // until the model is rebuilt.
        this.time = DateUtils.getRelativeTimeSpanString(timestamp).toString();
    }

    public abstract ImageViewModel getTypeViewModel();

    public abstract ImageViewModel getImageViewModel();
}
