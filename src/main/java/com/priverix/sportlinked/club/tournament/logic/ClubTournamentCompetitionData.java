/*
 * Logic-layer types for a tournament's competition data: the pools, each with its match results,
 * and the user's own teams taking part. Every constructor forwards its arguments unchanged to the
 * matching entity class. The tournament tabs read this one response in three ways: results per
 * pool, standings of the pools that have one, and the own-team list.
 */
package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.tournament.datamodel.ClubTournamentCompetitionDataEntity;
import com.priverix.sportlinked.match.logic.MatchResultScore;
import com.priverix.sportlinked.team.logic.Team;

import java.util.List;

public class ClubTournamentCompetitionData extends ClubTournamentCompetitionDataEntity {
    public ClubTournamentCompetitionData(@NonNull String publicTournamentId, @NonNull List<TournamentPool> tournamentPoolList,
                                         @NonNull List<OwnTeam> ownTeamList) {
        super(publicTournamentId, tournamentPoolList, ownTeamList);
    }

    /**
     * A participating team that belongs to the user. The standings tab treats it as a Team when
     * matching ids. It also carries its club and whether the user manages it, which the teams tab
     * uses for wording and highlighting.
     */
    public static class OwnTeam extends OwnTeamEntity {
        public OwnTeam(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                       @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                       @NonNull Gender gender, @NonNull Club club, @NonNull Boolean isTeamManager) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club, isTeamManager);
        }
    }

    public static class TournamentPool extends TournamentPoolEntity {
        public TournamentPool(@NonNull CompetitionKind competitionKind, @NonNull String className, @NonNull Integer poolId,
                              @NonNull String poolName, @NonNull Long competitionId,
                              @NonNull List<TournamentMatchResult> tournamentMatchResultList) {
            super(competitionKind, className, poolId, poolName, competitionId, tournamentMatchResultList);
        }

        /**
         * One match in a pool. The score inside homeResult or awayResult may be null, and the
         * results tab checks both before showing a score. ownMatch drives the highlight there,
         * while highlightHome and highlightAway go to the program row.
         */
        public static class TournamentMatchResult extends TournamentMatchResultEntity {
            public TournamentMatchResult(@NonNull String publicMatchId, @NonNull Integer matchId, @NonNull String matchDateTime,
                                         @NonNull String description, @NonNull Team homeTeam, @NonNull Team awayTeam,
                                         @NonNull String statusDescription, @NonNull MatchResultScore homeResult,
                                         @NonNull MatchResultScore awayResult, @NonNull Boolean ownMatch,
                                         @NonNull Boolean highlightHome, @NonNull Boolean highlightAway) {
                super(publicMatchId, matchId, matchDateTime, description, homeTeam, awayTeam, statusDescription, homeResult,
                        awayResult, ownMatch, highlightHome, highlightAway);
            }
        }
    }
}
