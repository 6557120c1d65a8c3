package com.priverix.sportlinked.home.helper;

/**
 * An item of the home feed, which is ordered by time.
 */
public interface HomeItem {
    /**
     * The item's time in milliseconds since the epoch.
     */
    long getTimestamp();
}
