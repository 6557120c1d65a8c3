/*
 * Logic-layer type for a tournament's news list, as returned by the news service. The constructor
 * only hands the list of items to the entity.
 */
package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.datamodel.ClubTournamentNewsEntity;

import java.util.List;

public class ClubTournamentNews extends ClubTournamentNewsEntity {
    public ClubTournamentNews(@NonNull List<ClubTournamentNewsItem> clubTournamentNewsItemList) {
        super(clubTournamentNewsItemList);
    }
}
