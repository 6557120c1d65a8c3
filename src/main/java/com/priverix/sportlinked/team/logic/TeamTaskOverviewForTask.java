/*
 * Logic-layer result of TeamTaskOverviewForTaskService. Its Matches subclass is the element type
 * of the entity's matchesList, so parsed rows come out as Matches. The constructors set only the
 * non-null fields and leave the rest to parsing.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.datamodel.TeamTaskOverviewForTaskEntity;

import java.util.List;

public class TeamTaskOverviewForTask extends TeamTaskOverviewForTaskEntity {
    public TeamTaskOverviewForTask(@NonNull Boolean settingsEnabled, @NonNull List<Matches> matchesList) {
        super(settingsEnabled, matchesList);
    }

    public static class Matches extends MatchesEntity {
        public Matches(@NonNull String publicMatchId, @NonNull String matchDateTime, @NonNull Boolean hasResult,
                       @NonNull Boolean isHomeMatch, @NonNull String opponentTeamName, @NonNull Integer remainingAssignments) {
            super(publicMatchId, matchDateTime, hasResult, isHomeMatch, opponentTeamName, remainingAssignments);
        }
    }
}
