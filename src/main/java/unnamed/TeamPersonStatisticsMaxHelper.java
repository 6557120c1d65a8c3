/*
 * Decides one cell's highlight by comparing the person's value at pos with every value in the
 * holder's list.
 */
package unnamed;

import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;

public final class TeamPersonStatisticsMaxHelper {
    private TeamPersonStatisticsMaxHelper() {
    }

    /**
     * Whether the person's value in column pos is the highest of the list; ties all count, and a
     * column where nobody scored has no maximum.
     */
    public static boolean isMax(TeamPersonStatisticsWithMax holder, TeamPersonStatistics teamPersonStatistics, int pos) {
        double value = teamPersonStatistics.statisticList.get(pos).value;
        if (value <= 0) {
            return false;
        }
        for (TeamPersonStatistics other : holder.getList()) {
            // Only a strictly greater value rules out a maximum, so with 3, 3 and 1 both 3s are
            // maximal. Every listed person needs a statistic at pos, or get throws.
            if (other.statisticList.get(pos).value > value) {
                return false;
            }
        }
        return true;
    }
}
