package com.priverix.sportlinked.club.tournament.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.news.logic.NewsItem;

import java.util.List;

/**
 * Adds no fields. It gives tournament news its own type while keeping the NewsItem fields and
 * constructor unchanged.
 */
public class ClubTournamentNewsItemEntity extends NewsItem {

    public ClubTournamentNewsItemEntity(@NonNull String newsId,
                                        @NonNull String title,
                                        @NonNull String text,
                                        @NonNull String image,
                                        @NonNull Boolean highlighted,
                                        @NonNull List<NewsItem.Attribute> attributes) {
        super(newsId, title, text, image, highlighted, attributes);
    }
}
