/*
 * Search result of club tournaments under the ClubTournament key; the constructor keeps the
 * caller's list itself, so later changes to it show here.
 */
package com.priverix.sportlinked.user.favorite.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FavoriteSearchClubTournamentEntity implements Serializable {
    @SerializedName("ClubTournament")
    @NonNull
    public List<ClubTournament> clubTournamentList;

    public FavoriteSearchClubTournamentEntity(@NonNull List<ClubTournament> clubTournamentList) {
        this.clubTournamentList = clubTournamentList;
    }
}
