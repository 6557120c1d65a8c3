/*
 * Logic-layer types for a tournament's match programme, which the programme service returns. The
 * programme holds the public tournament id and a list of program items. Each item wraps one Match
 * with its time, location and highlight flags.
 */
package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.datamodel.ClubTournamentProgramEntity;
import com.priverix.sportlinked.match.logic.Match;

import java.util.List;

public class ClubTournamentProgram extends ClubTournamentProgramEntity {
    public ClubTournamentProgram(@NonNull String publicTournamentId, @NonNull List<ProgramItemTournamentMatch> programItemTournamentMatchList) {
        super(publicTournamentId, programItemTournamentMatchList);
    }

    /**
     * One scheduled match in the programme; the ownMatch flag and the home and away highlight
     * flags are stored as given and are not derived here.
     */
    public static class ProgramItemTournamentMatch extends ProgramItemTournamentMatchEntity {
        public ProgramItemTournamentMatch(@NonNull String id, @NonNull String timestamp, @NonNull Match match,
                                          @NonNull Boolean ownMatch, @NonNull Boolean highlightHome,
                                          @NonNull Boolean highlightAway, @NonNull String location) {
            super(id, timestamp, match, ownMatch, highlightHome, highlightAway, location);
        }
    }
}
