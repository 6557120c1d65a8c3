/*
 * getTitle gives a string resource id, used as toolbar text or tab label.
 */
package com.priverix.sportlinked.util.fragments;

import androidx.annotation.StringRes;

/**
 * A screen or tab with a title: the toolbar's, or its tab's.
 */
public abstract class BaseTitleFragment extends BaseFragment {
    @StringRes
    public abstract int getTitle();
}
