/*
 * Gson model whose one field takes the array under the ClubTournamentNewsItem key. The news tab
 * shows this list, in the order received, as its only section.
 */
package com.priverix.sportlinked.club.tournament.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentNewsItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The news items of a tournament.
 */
public class ClubTournamentNewsEntity implements Serializable {
    @SerializedName("ClubTournamentNewsItem")
    @NonNull
    public List<ClubTournamentNewsItem> clubTournamentNewsItemList;

    public ClubTournamentNewsEntity(@NonNull List<ClubTournamentNewsItem> clubTournamentNewsItemList) {
        this.clubTournamentNewsItemList = clubTournamentNewsItemList;
    }
}
