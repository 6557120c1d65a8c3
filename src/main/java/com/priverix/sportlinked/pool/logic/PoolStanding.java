/*
 * Adds a lookup of one team's place to the standings table entity.
 */
package com.priverix.sportlinked.pool.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.pool.datamodel.PoolStandingEntity;
import com.priverix.sportlinked.team.logic.Team;

import java.util.List;

public class PoolStanding extends PoolStandingEntity {
    public PoolStanding(@NonNull List<PoolStandingTeam> poolStandingTeamList) {
        super(poolStandingTeamList);
    }

    /**
     * The team's position in the table, or null when it is not in it.
     */
    @Nullable
    public Integer getPositionOf(Team team) {
        for (PoolStandingTeam poolStandingTeam : poolStandingTeamList) {
            // Each row is tested with its equals against the given team. The first row that
            // matches wins, and its position field is returned, not its index in the list.
            if (poolStandingTeam.equals(team)) {
                return poolStandingTeam.position;
            }
        }
        return null;
    }
}
