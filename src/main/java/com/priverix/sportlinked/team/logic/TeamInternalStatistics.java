/*
 * Exposes the entity's per-person statistics through TeamPersonStatisticsWithMax. The max check is
 * delegated to TeamPersonStatisticsMaxHelper, with this object as the list the helper works on.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.datamodel.TeamInternalStatisticsEntity;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;

import java.util.List;

import unnamed.TeamPersonStatisticsMaxHelper;

public class TeamInternalStatistics extends TeamInternalStatisticsEntity implements TeamPersonStatisticsWithMax {

    public TeamInternalStatistics(@NonNull List<TeamPersonStatistics> teamPersonStatisticsList) {
        super(teamPersonStatisticsList);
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
