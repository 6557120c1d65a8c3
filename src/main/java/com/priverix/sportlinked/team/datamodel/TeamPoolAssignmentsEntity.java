/*
 * Wraps a list of team pool entries under the "TeamPool" key. The nested TeamPoolEntity passes the
 * five Pool fields to Pool and then attaches a single PoolAssignment for that pool.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolAssignment;
import com.priverix.sportlinked.team.logic.TeamPoolAssignments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamPoolAssignmentsEntity implements Serializable {
    @SerializedName("TeamPool")
    @NonNull
    public List<TeamPoolAssignments.TeamPool> teamPoolList;

    public TeamPoolAssignmentsEntity(@NonNull List<TeamPoolAssignments.TeamPool> teamPoolList) {
        this.teamPoolList = teamPoolList;
    }

    public static class TeamPoolEntity extends Pool {
        /**
         * This is one assignment object per pool entry, not a list, and the constructor requires
         * it.
         */
        @SerializedName("PoolAssignment")
        @NonNull
        public PoolAssignment poolAssignment;

        public TeamPoolEntity(@NonNull PoolEntity.CompetitionKind competitionKind,
                              @NonNull String className,
                              @NonNull Integer poolId,
                              @NonNull String poolName,
                              @NonNull Long competitionId,
                              @NonNull PoolAssignment poolAssignment) {
            // The argument order matches the other Pool subclass in this package. className and
            // poolName are both Strings, so swapping them would compile without error.
            super(competitionKind, className, poolId, poolName, competitionId);
            this.poolAssignment = poolAssignment;
        }
    }
}
