/*
 * Gives a row of the pool table its logic-layer type: a team with its club, plus position, matches
 * played, points, goal difference, won, drawn and lost counts, goals for and against, and penalty
 * points. The constructor passes all eighteen values to the entity unchanged and in the same
 * order. Several of them are Integers, so swapping two on either side would not be caught by the
 * compiler.
 */
package com.priverix.sportlinked.pool.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.pool.datamodel.PoolStandingTeamEntity;

public class PoolStandingTeam extends PoolStandingTeamEntity {
    public PoolStandingTeam(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                            @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                            @NonNull Gender gender, @NonNull Club club, @NonNull Integer position,
                            @NonNull Integer totalMatches, @NonNull Integer totalPoints, @NonNull Integer goalsDifference,
                            @NonNull Integer won, @NonNull Integer draw, @NonNull Integer lost, @NonNull Integer goalsFor,
                            @NonNull Integer goalsAgainst, @NonNull Integer penaltyPoints) {
        super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club, position, totalMatches,
                totalPoints, goalsDifference, won, draw, lost, goalsFor, goalsAgainst, penaltyPoints);
    }
}
