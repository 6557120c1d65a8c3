package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.datamodel.ClubTournamentNewsItemEntity;

import java.util.List;

public class ClubTournamentNewsItem extends ClubTournamentNewsItemEntity {
    public ClubTournamentNewsItem(@NonNull String newsId, @NonNull String title, @NonNull String text, @NonNull String image,
                                  @NonNull Boolean highlighted, @NonNull List<Attribute> attributes) {
        super(newsId, title, text, image, highlighted, attributes);
    }
}
