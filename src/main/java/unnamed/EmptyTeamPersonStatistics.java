/*
 * Answers TeamPersonStatisticsWithMax with an empty list and with isMax false for every person and
 * column, so no column is highlighted.
 */
package unnamed;

import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics of a pool the team has none for: nobody, so nobody holds a maximum.
 */
public class EmptyTeamPersonStatistics implements TeamPersonStatisticsWithMax {
    @Override
    public List<TeamPersonStatistics> getList() {
        // A new mutable list on each call; additions to it are not kept.
        return new ArrayList<>();
    }

    @Override
    public boolean isMax(TeamPersonStatistics teamPersonStatistics, int pos) {
        return false;
    }
}
