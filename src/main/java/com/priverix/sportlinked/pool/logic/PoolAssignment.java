/*
 * Wraps a pool's team assignments, as read by PoolAssignmentService, and tells whether every team
 * shares one play day. TeamInPoolAssignment only forwards its nine constructor arguments,
 * unchanged and in order, to the entity.
 */
package com.priverix.sportlinked.pool.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.pool.datamodel.PoolAssignmentEntity;

import java.util.List;
import java.util.Objects;

public class PoolAssignment extends PoolAssignmentEntity {
    public PoolAssignment(@NonNull PublishType publishType, @NonNull List<TeamInPoolAssignment> teamInPoolAssignmentList) {
        super(publishType, teamInPoolAssignmentList);
    }

    /**
     * Whether all teams play on the same day, so the day need not be shown per team.
     */
    public boolean isSameDay() {
        for (TeamInPoolAssignment team : teamInPoolAssignmentList) {
            // Every team is compared with the first one. Objects.equals counts two null days as
            // equal. With an empty list the loop never runs and the result is true. With days A,
            // A, null the result is false at the third team.
            if (!Objects.equals(team.playDay, teamInPoolAssignmentList.get(0).playDay)) {
                return false;
            }
        }
        return true;
    }

    public static class TeamInPoolAssignment extends TeamInPoolAssignmentEntity {
        public TeamInPoolAssignment(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                                    @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                                    @NonNull Gender gender, @NonNull Club club, @NonNull Double sortOrder) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club, sortOrder);
        }
    }
}
