/*
 * Holds a team's per-person match event statistics both for the whole team and per pool, each
 * exposed as TeamPersonStatisticsWithMax so the same max check from TeamPersonStatisticsMaxHelper
 * works on either. getTeamPersonStatisticsForPool chooses which view applies: the whole-team
 * statistics when no pool is given, the matching pool entry otherwise, or an
 * EmptyTeamPersonStatistics when no entry matches. Callers can therefore always use the result
 * without a null check.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.datamodel.TeamMatchEventStatisticsEntity;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyTeamPersonStatistics;
import unnamed.TeamPersonStatisticsMaxHelper;

public class TeamMatchEventStatistics extends TeamMatchEventStatisticsEntity implements TeamPersonStatisticsWithMax {
    public TeamMatchEventStatistics(@NonNull List<TeamPersonStatistics> teamPersonStatisticsList, @NonNull List<PoolTeamPersonMatchEventStatistics> poolTeamPersonMatchEventStatisticsList) {
        super(teamPersonStatisticsList, poolTeamPersonMatchEventStatisticsList);
    }

    /**
     * Forwards to newEmptyList, which builds a fresh raw ArrayList on every call, so no two
     * callers share the list.
     */
    public static List createEmptyList() {
        return newEmptyList();
    }

    public static List newEmptyList() {
        return new ArrayList<>();
    }

    @Override
    public List<TeamPersonStatistics> getList() {
        return teamPersonStatisticsList;
    }

    /**
     * A null pool means "all pools" and returns the whole-team statistics. Otherwise the first
     * pool entry whose equals accepts the given Pool wins, in list order.
     */
    public TeamPersonStatisticsWithMax getTeamPersonStatisticsForPool(Pool pool) {
        if (pool == null) {
            return this;
        }

        for (PoolTeamPersonMatchEventStatistics p: poolTeamPersonMatchEventStatisticsList) {
            if (p.equals(pool)) {
                return p;
            }
        }

        return new EmptyTeamPersonStatistics();
    }

    @Override
    public boolean isMax(TeamPersonStatistics teamPersonStatistics, int pos) {
        return TeamPersonStatisticsMaxHelper.isMax(this, teamPersonStatistics, pos);
    }

    /**
     * Statistics for one pool, carrying the pool's competition kind, class, id, name and
     * competition id next to its own per-person list. Its max check uses this pool's list, not the
     * team-wide one.
     */
    public static class PoolTeamPersonMatchEventStatistics extends PoolTeamPersonMatchEventStatisticsEntity implements TeamPersonStatisticsWithMax {

        public PoolTeamPersonMatchEventStatistics(@NonNull PoolEntity.CompetitionKind competitionKind, @NonNull String className, @NonNull Integer poolId, @NonNull String poolName, @NonNull Long competitionId, @NonNull List<TeamPersonStatistics> teamPersonStatisticsList) {
            super(competitionKind, className, poolId, poolName, competitionId, teamPersonStatisticsList);
        }

        @Override
        public List<TeamPersonStatistics> getList() {
            return teamPersonStatisticsList;
        }

        @Override
        public boolean isMax(TeamPersonStatistics teamPersonStatistics, int pos) {
            return TeamPersonStatisticsMaxHelper.isMax(this, teamPersonStatistics, pos);
        }
    }
}
