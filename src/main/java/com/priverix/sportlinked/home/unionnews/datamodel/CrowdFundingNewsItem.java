/*
 * Holds the server's timestamp string for a crowdfunding news entry and gives the feed its sort
 * key by converting that string to a Unix timestamp through DateUtil.
 */
package com.priverix.sportlinked.home.unionnews.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.home.helper.HomeItem;
import com.priverix.sportlinked.util.DateUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A news item of the union about a crowdfunding campaign, shown in the home feed.
 */
public class CrowdFundingNewsItem implements HomeItem, Serializable {
    @SerializedName("Timestamp")
    @NonNull
    public String timestamp;

    @Override
    public long getTimestamp() {
        return DateUtil.toUnixTimestampFromServerTimestamp(timestamp);
    }
}
