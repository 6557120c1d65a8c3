/*
 * Logic-layer type for one tournament news item, built on its entity and collected into
 * ClubTournamentNews. All six values, including the sticky flag and the attribute list, pass
 * straight to the entity constructor.
 */
package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.datamodel.ClubTournamentNewsItemEntity;

import java.util.List;

public class ClubTournamentNewsItem extends ClubTournamentNewsItemEntity {
    public ClubTournamentNewsItem(@NonNull String publicNewsItemId, @NonNull String title, @NonNull String timestamp, @NonNull String text,
                                  @NonNull Boolean sticky, @NonNull List<Attribute> attributeList) {
        super(publicNewsItemId, title, timestamp, text, sticky, attributeList);
    }
}
