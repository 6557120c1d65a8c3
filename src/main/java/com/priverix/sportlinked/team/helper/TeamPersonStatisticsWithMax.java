/*
 * Lets a view get the rows and ask whether one person's value at position pos is the highest,
 * without knowing how the maximum is found.
 */
package com.priverix.sportlinked.team.helper;

import com.priverix.sportlinked.team.logic.TeamPersonStatistics;

import java.util.List;

/**
 * A list of person statistics that knows, per column, who holds the highest value.
 */
public interface TeamPersonStatisticsWithMax {
    List<TeamPersonStatistics> getList();

    boolean isMax(TeamPersonStatistics teamPersonStatistics, int pos);
}
