/*
 * Keeps only the item's converted timestamp, computed once at construction, which the crowdfunding
 * card shows as a relative time.
 */
package com.priverix.sportlinked.home.viewmodel;

import com.priverix.sportlinked.home.unionnews.datamodel.CrowdFundingNewsItem;

/**
 * The card of the union's crowdfunding news: a fixed text and when it was posted.
 */
public class CrowdFundingNewsItemViewModel implements HomeItemViewModel {
    public final long timestamp;

    public CrowdFundingNewsItemViewModel(CrowdFundingNewsItem item) {
        this.timestamp = item.getTimestamp();
    }
}
