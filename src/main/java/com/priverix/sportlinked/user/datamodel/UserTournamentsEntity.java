/*
 * Holds the club tournaments a user takes part in, as Gson reads them from the
 * ProgramItemClubTournamentParticipant array. The list is typed with UserTournaments' nested type.
 * A Gson parse therefore builds elements of that type, not of the entity declared below.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.user.logic.UserTournaments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserTournamentsEntity implements Serializable {

    @SerializedName("ProgramItemClubTournamentParticipant")
    @NonNull
    public List<UserTournaments.ProgramItemClubTournamentParticipant> programItemClubTournamentParticipantList;

    /**
     * Keeps the given list by reference, without copying it or checking it for null.
     */
    public UserTournamentsEntity(@NonNull List<UserTournaments.ProgramItemClubTournamentParticipant> programItemClubTournamentParticipantList) {
        this.programItemClubTournamentParticipantList = programItemClubTournamentParticipantList;
    }

    /**
     * Adds the participant's "Function" to a club tournament item. The id, timestamp and
     * tournament are passed unchanged to ProgramItemClubTournament.
     */
    public static class ProgramItemClubTournamentParticipantEntity extends ProgramItemClubTournament {
        /**
         * Read from the Function key at the same JSON object level as the base tournament fields.
         * This class is separate from UserProgramEntity's nested class of the same name.
         */
        @SerializedName("Function")
        @NonNull
        public String function;

        public ProgramItemClubTournamentParticipantEntity(@NonNull String id,
                                                          @NonNull String timestamp,
                                                          @NonNull ClubTournament clubTournament,
                                                          @NonNull String function) {
            super(id, timestamp, clubTournament);
            this.function = function;

        }

    }
}
