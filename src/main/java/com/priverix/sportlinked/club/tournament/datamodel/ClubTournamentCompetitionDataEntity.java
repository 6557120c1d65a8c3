/*
 * Holds one tournament's competition data as Gson-mapped fields: its pools with their match
 * results and standings, and the user's own teams in that tournament. The list fields take their
 * element types from ClubTournamentCompetitionData's nested classes. The nested entity classes
 * here extend the general Team, Pool and MatchResult models with tournament-only fields. The class
 * implements Serializable, so Java serialization of an instance also serializes every element in
 * its lists.
 */
package com.priverix.sportlinked.club.tournament.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentCompetitionData;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResultScore;
import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolStanding;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClubTournamentCompetitionDataEntity implements Serializable {

    /**
     * Gson matches the JSON key given in SerializedName, not the Java field name. Renaming the
     * field leaves parsing unchanged, but changing the key string breaks it.
     */
    @SerializedName("TournamentPool")
    @NonNull
    public List<ClubTournamentCompetitionData.TournamentPool> tournamentPoolList;

    @SerializedName("PublicTournamentId")
    @NonNull
    public String publicTournamentId;

    /**
     * The NonNull annotation is only a lint hint and Gson does not check it, so a response without
     * an "OwnTeam" key leaves this field null.
     */
    @SerializedName("OwnTeam")
    @NonNull
    public List<ClubTournamentCompetitionData.OwnTeam> ownTeamList;

    /**
     * The argument order is tournament id, then pools, then own teams. The lists are stored as
     * given, so later changes the caller makes to them show through this object.
     */
    public ClubTournamentCompetitionDataEntity(@NonNull String publicTournamentId,
                                               @NonNull List<ClubTournamentCompetitionData.TournamentPool> tournamentPoolList,
                                               @NonNull List<ClubTournamentCompetitionData.OwnTeam> ownTeamList) {
        this.publicTournamentId = publicTournamentId;
        this.tournamentPoolList = tournamentPoolList;
        this.ownTeamList = ownTeamList;
    }

    /**
     * Team plus a flag telling whether the user manages this team. The constructor passes its
     * first eight arguments to Team in the same order and keeps only the last one itself.
     */
    public static class OwnTeamEntity extends Team {
        @SerializedName("IsTeamManager")
        @NonNull
        public Boolean isTeamManager;

        public OwnTeamEntity(@NonNull String publicTeamId,
                             @NonNull String teamName,
                             @NonNull String sportDescription,
                             @NonNull String code,
                             @NonNull String invitationCode,
                             @NonNull Boolean count,
                             @NonNull TeamEntity.Gender gender,
                             @NonNull Club club,
                             @NonNull Boolean isTeamManager) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
            this.isTeamManager = isTeamManager;
        }
    }

    /**
     * Pool plus its match results and an optional standing. The constructor never sets
     * poolStanding, so it stays null unless deserialization fills it from the "PoolStanding" key.
     */
    public static class TournamentPoolEntity extends Pool {
        @SerializedName("TournamentMatchResult")
        @NonNull
        public List<ClubTournamentCompetitionData.TournamentPool.TournamentMatchResult> tournamentMatchResultList;

        @SerializedName("PoolStanding")
        @Nullable
        public PoolStanding poolStanding;

        public TournamentPoolEntity(@NonNull PoolEntity.CompetitionKind competitionKind,
                                    @NonNull String className,
                                    @NonNull Integer poolId,
                                    @NonNull String poolName,
                                    @NonNull Long competitionId,
                                    @NonNull List<ClubTournamentCompetitionData.TournamentPool.TournamentMatchResult> tournamentMatchResultList) {
            super(competitionKind, className, poolId, poolName, competitionId);
            this.tournamentMatchResultList = tournamentMatchResultList;
        }

        /**
         * Match result with three Boolean display flags. The constructor takes ownMatch,
         * highlightHome and highlightAway in that order, which is the reverse of their declaration
         * order; all three are Boolean, so swapping two arguments still compiles.
         */
        public static class TournamentMatchResultEntity extends MatchResult {
            @SerializedName("HighlightAway")
            @NonNull
            public Boolean highlightAway;
            @SerializedName("HighlightHome")
            @NonNull
            public Boolean highlightHome;
            @SerializedName("OwnMatch")
            @NonNull
            public Boolean ownMatch;

            public TournamentMatchResultEntity(@NonNull String publicMatchId,
                                               @NonNull Integer matchId,
                                               @NonNull String matchDateTime,
                                               @NonNull String description,
                                               @NonNull Team homeTeam,
                                               @NonNull Team awayTeam,
                                               @NonNull String statusDescription,
                                               @NonNull MatchResultScore homeResult,
                                               @NonNull MatchResultScore awayResult,
                                               @NonNull Boolean ownMatch,
                                               @NonNull Boolean highlightHome,
                                               @NonNull Boolean highlightAway) {
                super(publicMatchId, matchId, matchDateTime, description, homeTeam, awayTeam, statusDescription, homeResult, awayResult);
                this.ownMatch = ownMatch;
                this.highlightHome = highlightHome;
                this.highlightAway = highlightAway;
            }
        }
    }
}
