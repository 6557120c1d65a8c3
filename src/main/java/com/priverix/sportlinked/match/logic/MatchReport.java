/*
 * Match reports reuse the news item model, so a report is built from the same fields as any news
 * item.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.news.logic.NewsItem;

import java.util.List;

/**
 * A report of a match: a news item, with its author and the url of the full text.
 */
public class MatchReport extends NewsItem {
    /**
     * All values, the attributes included, go unchanged to NewsItem.
     */
    public MatchReport(@NonNull String publicNewsItemId, @NonNull String title, @NonNull String timestamp, @NonNull String text, @NonNull Boolean sticky, @NonNull List<Attribute> attributeList) {
        super(publicNewsItemId, title, timestamp, text, sticky, attributeList);
    }
}
