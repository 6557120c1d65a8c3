/*
 * Marks a team task of one match and team as locked or open, keyed by the public match, team and
 * task ids.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchTeamTaskLockEntity;

public class MatchTeamTaskLock extends MatchTeamTaskLockEntity {
    public MatchTeamTaskLock(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull String teamTaskId, @NonNull Boolean isLocked) {
        super(publicMatchId, publicTeamId, teamTaskId, isLocked);
    }
}
