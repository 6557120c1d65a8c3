/*
 * One team's row in a pool standing: Team's identity fields plus Gson-mapped integer statistics
 * for position, matches, points, wins, draws, losses, goals and penalty points. Every value is
 * stored exactly as received, and nothing here derives one statistic from another.
 */
package com.priverix.sportlinked.pool.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

public class PoolStandingTeamEntity extends Team {

    @NonNull
    @SerializedName("Position")
    public Integer position;

    @NonNull
    @SerializedName("TotalMatches")
    public Integer totalMatches;

    @NonNull
    @SerializedName("TotalPoints")
    public Integer totalPoints;

    /**
     * Received as a separate value and not computed from goalsFor and goalsAgainst, so this class
     * does not keep the three consistent.
     */
    @NonNull
    @SerializedName("GoalsDifference")
    public Integer goalsDifference;

    @NonNull
    @SerializedName("Won")
    public Integer won;

    @NonNull
    @SerializedName("Draw")
    public Integer draw;

    @NonNull
    @SerializedName("Lost")
    public Integer lost;

    @NonNull
    @SerializedName("GoalsFor")
    public Integer goalsFor;

    @NonNull
    @SerializedName("GoalsAgainst")
    public Integer goalsAgainst;

    @NonNull
    @SerializedName("PenaltyPoints")
    public Integer penaltyPoints;

    /**
     * Ten Integer parameters of the same type follow one another, so swapping two arguments still
     * compiles and silently stores a value in the wrong statistic.
     */
    public PoolStandingTeamEntity(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription, @NonNull String code,
                           @NonNull String invitationCode, @NonNull Boolean count, @NonNull TeamEntity.Gender gender, @NonNull Club club,
                           @NonNull Integer position, @NonNull Integer totalMatches, @NonNull Integer totalPoints, @NonNull Integer goalsDifference,
                           @NonNull Integer won, @NonNull Integer draw, @NonNull Integer lost, @NonNull Integer goalsFor, @NonNull Integer goalsAgainst,
                           @NonNull Integer penaltyPoints) {

        // The team identity and club go to Team; only the statistics are stored here.
        super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
        this.position = position;
        this.totalMatches = totalMatches;
        this.totalPoints = totalPoints;
        this.goalsDifference = goalsDifference;
        this.won = won;
        this.draw = draw;
        this.lost = lost;
        this.goalsFor = goalsFor;
        this.goalsAgainst = goalsAgainst;
        this.penaltyPoints = penaltyPoints;
    }
}
