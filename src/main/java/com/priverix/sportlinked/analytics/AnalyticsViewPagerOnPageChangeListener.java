/*
 * onPageScrolled is final so the logging cannot be bypassed; subclasses react to scrolling in
 * onPageScrolledImpl.
 */
package com.priverix.sportlinked.analytics;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Logs a screen view for each tab of a pager that comes to rest, once per tab change: the screen,
 * its title and the tab's title.
 */
public abstract class AnalyticsViewPagerOnPageChangeListener extends ViewPager2.OnPageChangeCallback {

    /**
     * -1 matches no page, so the first page to come to rest is always logged.
     */
    private int loggedPosition = -1;

    public abstract Context getFragmentContext();

    public abstract String getFragmentTag();

    public abstract String getFragmentTitle();

    public abstract String getTabTitle(int position);

    public abstract void onPageScrolledImpl(int position, float positionOffset, int positionOffsetPixels);

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolledImpl(position, positionOffset, positionOffsetPixels);
        // An offset of 0 means a page is fully in view. Swiping from 0 to 1 logs page 1 once, and
        // later callbacks at 1 with offset 0 log nothing.
        if (positionOffset == 0f && position != loggedPosition) {
            logScreenView(position);
        }
    }

    /** Without a context (the screen is gone) nothing is logged. */
    public void logScreenView(int position) {
        if (getFragmentContext() == null) {
            return;
        }
        // Set only after the context check, so a skipped log is tried again at the next rest.
        loggedPosition = position;
        AnalyticsLogger.logScreenView(getFragmentTag(), getFragmentTitle(), getTabTitle(position));
    }
}
