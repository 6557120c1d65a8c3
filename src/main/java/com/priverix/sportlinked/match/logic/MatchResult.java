/*
 * Wraps a match result with status checks and the strings the result views show. The status
 * decides whether the result counts as final, cancelled, suspended or played after extension. The
 * home and away scores decide the penalty display and the score text.
 */
package com.priverix.sportlinked.match.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchResultEntity;
import com.priverix.sportlinked.team.logic.Team;

public class MatchResult extends MatchResultEntity {

    public MatchResult(@NonNull String publicMatchId, @NonNull Integer matchId, @NonNull String matchDateTime, @NonNull String description, @NonNull Team homeTeam, @NonNull Team awayTeam, @NonNull String statusDescription, @NonNull MatchResultScore homeResult, @NonNull MatchResultScore awayResult) {
        super(publicMatchId, matchId, matchDateTime, description, homeTeam, awayTeam, statusDescription, homeResult, awayResult);
    }

    /**
     * The final result is set once the match was played, with or without extension.
     */
    public boolean isFinal() {
        return status == Status.PLAYED || status == Status.PLAYED_AFTER_EXTENSION;
    }

    public boolean isCancelled() {
        return status == Status.CANCELLED;
    }

    public boolean isSuspended() {
        return status == Status.SUSPENDED;
    }

    public boolean shouldShowPenalties() {
        // Penalties show only when both sides have a penalty score; one alone is not enough.
        return homeResult.penaltyScore != null && awayResult.penaltyScore != null;
    }

    public boolean shouldShowExtension() {
        return status == Status.PLAYED_AFTER_EXTENSION;
    }

    public boolean shouldShowAutoResult() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the auto
        // result.
        return !TextUtils.isEmpty(autoResult);
    }

    public String getHomeTeamScoreString() {
        return scoreString(homeResult);
    }

    public String getAwayTeamScoreString() {
        return scoreString(awayResult);
    }

    private static String scoreString(MatchResultScore result) {
        // A missing score becomes an empty string, so the view shows a blank rather than 0; a
        // score of 3 becomes "3".
        return result.score == null ? "" : String.valueOf(result.score);
    }
}
