/*
 * Holds a tournament's scheduled matches as a Gson-mapped list tied to a tournament id, with
 * element types taken from ClubTournamentProgram's nested class. The nested entity extends
 * ProgramItemMatch with a location, Boolean flags for own match and home or away highlighting, and
 * optional parent ids for each side.
 */
package com.priverix.sportlinked.club.tournament.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;
import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClubTournamentProgramEntity implements Serializable {

    @SerializedName("ProgramItemTournamentMatch")
    @NonNull
    public List<ClubTournamentProgram.ProgramItemTournamentMatch> programItemTournamentMatchList;

    @SerializedName("PublicTournamentId")
    @NonNull
    public String publicTournamentId;

    public ClubTournamentProgramEntity(@NonNull String publicTournamentId,
                                       @NonNull List<ClubTournamentProgram.ProgramItemTournamentMatch> programItemTournamentMatchList) {
        this.publicTournamentId = publicTournamentId;
        this.programItemTournamentMatchList = programItemTournamentMatchList;
    }

    public static class ProgramItemTournamentMatchEntity extends ProgramItemMatch {
        /**
         * The constructor never sets awayParentId or homeParentId, so both stay null unless the
         * JSON has the matching keys.
         */
        @SerializedName("AwayParentId")
        @Nullable
        public String awayParentId;

        @SerializedName("HomeParentId")
        @Nullable
        public String homeParentId;

        @SerializedName("HighlightAway")
        @NonNull
        public Boolean highlightAway;

        @SerializedName("HighlightHome")
        @NonNull
        public Boolean highlightHome;

        @SerializedName("Location")
        @NonNull
        public String location;

        @SerializedName("OwnMatch")
        @NonNull
        public Boolean ownMatch;

        /**
         * The first three arguments go to ProgramItemMatch. The flags then come in the order
         * ownMatch, highlightHome, highlightAway, and location comes last. Because the three flags
         * are all Boolean, swapping two of them is not caught by the compiler.
         */
        public ProgramItemTournamentMatchEntity(@NonNull String id,
                                                @NonNull String timestamp,
                                                @NonNull Match match,
                                                @NonNull Boolean ownMatch,
                                                @NonNull Boolean highlightHome,
                                                @NonNull Boolean highlightAway,
                                                @NonNull String location) {
            super(id, timestamp, match);
            this.ownMatch = ownMatch;
            this.highlightHome = highlightHome;
            this.highlightAway = highlightAway;
            this.location = location;
        }
    }
}
