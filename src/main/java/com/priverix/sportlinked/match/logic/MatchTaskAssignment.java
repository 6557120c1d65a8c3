/*
 * Assigns one person of a team to one team task for a match, identified by the public match, team
 * and task ids.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchTaskAssignmentEntity;

public class MatchTaskAssignment extends MatchTaskAssignmentEntity {
    public MatchTaskAssignment(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull String personId, @NonNull String teamTaskId) {
        super(publicMatchId, publicTeamId, personId, teamTaskId);
    }
}
