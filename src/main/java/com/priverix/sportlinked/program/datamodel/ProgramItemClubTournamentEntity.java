/*
 * A program item whose payload is a club tournament, read by Gson from the "ClubTournament" key.
 * id and timestamp go to the ProgramItem constructor, and the tournament is marked non-null.
 */
package com.priverix.sportlinked.program.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.google.gson.annotations.SerializedName;

public class ProgramItemClubTournamentEntity extends ProgramItem {
    @SerializedName("ClubTournament")
    @NonNull
    public ClubTournament clubTournament;

    public ProgramItemClubTournamentEntity(@NonNull String id, @NonNull String timestamp, @NonNull ClubTournament clubTournament) {
        super(id, timestamp);
        this.clubTournament = clubTournament;
    }
}
