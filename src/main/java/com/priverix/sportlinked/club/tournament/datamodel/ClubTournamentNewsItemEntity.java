/*
 * Gives tournament news items their own type without adding any state: the constructor passes all
 * six arguments unchanged to NewsItem, so the fields and JSON mapping come from NewsItem.
 */
package com.priverix.sportlinked.club.tournament.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.news.logic.NewsItem;

import java.util.List;

public class ClubTournamentNewsItemEntity extends NewsItem {

    public ClubTournamentNewsItemEntity(@NonNull String publicNewsItemId,
                                        @NonNull String title,
                                        @NonNull String timestamp,
                                        @NonNull String text,
                                        @NonNull Boolean sticky,
                                        @NonNull List<NewsItem.Attribute> attributeList) {
        super(publicNewsItemId, title, timestamp, text, sticky, attributeList);
    }
}
