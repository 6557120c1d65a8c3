/*
 * Subclasses supply the names and the real handling in onCheckedChangedImpl. The event is logged
 * first, so it is logged even if the handler throws. The pager name goes in as the task.
 */
package com.priverix.sportlinked.analytics;

import android.widget.CompoundButton;

/** Logs each change of a toggle with the screen, the pager page and the toggle's title. */
public abstract class AnalyticsToggleButtonChangeListener implements CompoundButton.OnCheckedChangeListener {

    public abstract String getScreenName();

    public abstract String getViewPagerName();

    public abstract String getToggleTitle();

    public abstract void onCheckedChangedImpl(CompoundButton view, boolean isChecked);

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        AnalyticsLogger.logUsingToggles(getScreenName(), getViewPagerName(), getToggleTitle(), isChecked);
        onCheckedChangedImpl(view, isChecked);
    }
}
