/*
 * Seals initUIAfterToolbar, so subclasses set up their views in initUIAfterSlide; as a
 * DetailFragment it can open in the second column.
 */
package com.priverix.sportlinked.util.fragments;

/**
 * A screen that slides in over the one it was opened from to edit one thing, and is popped again
 * when that is saved.
 */
public abstract class BaseSlideFragment extends BaseToolbarFragment implements DetailFragment {

    public abstract void initUIAfterSlide();

    @Override
    public final void initUIAfterToolbar() {
        initUIAfterSlide();
    }
}
