/*
 * Gson fills the four program lists by their SerializedName keys, and the constructor takes all of
 * them with the club id. Matches come in two lists, the union's under "ProgramItemMatchClub" and
 * the club-planned ones under "ProgramItemMatchSportlinkClub", each with its own element type.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * What is on at a club: its teams' matches (union and club-planned), its events and tournaments.
 */
public class ClubProgramEntity implements Serializable {
    @SerializedName("ClubId")
    @NonNull
    public String clubId;

    /**
     * The JSON key says club, but the element type is the general ProgramItemMatch.
     */
    @SerializedName("ProgramItemMatchClub")
    @NonNull
    public List<ProgramItemMatch> programItemMatchClubList;

    @SerializedName("ProgramItemMatchSportlinkClub")
    @NonNull
    public List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList;

    @SerializedName("ProgramItemClubEvent")
    @NonNull
    public List<ProgramItemClubEvent> programItemClubEventList;

    @SerializedName("ProgramItemClubTournament")
    @NonNull
    public List<ProgramItemClubTournament> programItemClubTournamentList;

    public ClubProgramEntity(@NonNull String clubId, @NonNull List<ProgramItemMatch> programItemMatchClubList,
                             @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList,
                             @NonNull List<ProgramItemClubEvent> programItemClubEventList,
                             @NonNull List<ProgramItemClubTournament> programItemClubTournamentList) {
        this.clubId = clubId;
        this.programItemMatchClubList = programItemMatchClubList;
        this.programItemMatchSportlinkClubList = programItemMatchSportlinkClubList;
        this.programItemClubEventList = programItemClubEventList;
        this.programItemClubTournamentList = programItemClubTournamentList;
    }
}
