/*
 * Holds the club tournaments a user takes part in. Both constructors only pass their non-null
 * arguments up to the entity classes, so the entities define the stored fields.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.user.datamodel.UserTournamentsEntity;

import java.util.List;

public class UserTournaments extends UserTournamentsEntity {
    public UserTournaments(@NonNull List<ProgramItemClubTournamentParticipant> programItemClubTournamentParticipantList) {
        super(programItemClubTournamentParticipantList);
    }

    public static class ProgramItemClubTournamentParticipant extends ProgramItemClubTournamentParticipantEntity {
        /**
         * Each participation takes an id, a timestamp given as a string, the tournament, and the
         * user's function in it.
         */
        public ProgramItemClubTournamentParticipant(@NonNull String id, @NonNull String timestamp,
                                                    @NonNull ClubTournament clubTournament, @NonNull String function) {
            super(id, timestamp, clubTournament, function);
        }
    }
}
