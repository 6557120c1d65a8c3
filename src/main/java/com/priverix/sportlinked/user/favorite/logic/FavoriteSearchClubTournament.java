/*
 * Logic-side club tournament search result; its constructor hands the list to the data class
 * unchanged and adds nothing.
 */
package com.priverix.sportlinked.user.favorite.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteSearchClubTournamentEntity;

import java.util.List;

public class FavoriteSearchClubTournament extends FavoriteSearchClubTournamentEntity {
    public FavoriteSearchClubTournament(@NonNull List<ClubTournament> clubTournamentList) {
        super(clubTournamentList);
    }
}
