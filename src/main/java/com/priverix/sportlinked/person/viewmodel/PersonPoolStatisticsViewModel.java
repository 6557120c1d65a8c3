/*
 * Prepares one row of a person's statistics in a pool for display. The row holds the ranking text,
 * the competition title, a class-pool subtitle, five statistic values and, for each value, a flag
 * saying whether it is the highest. All work happens in the constructor; the getters only return
 * what it computed, and the function text is always visible.
 */
package com.priverix.sportlinked.person.viewmodel;

import android.content.Context;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPersonExtension;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;

public class PersonPoolStatisticsViewModel {
    public final Double statistic1;
    public final Double statistic2;
    public final Double statistic3;
    public final Double statistic4;
    public final Double statistic5;
    public final String functionDescription;
    public final String ranking;
    public final String title;
    public final String subTitle;

    public PersonPoolStatisticsViewModel(TeamPersonStatistics teamPersonStatistic, TeamPersonStatisticsWithMax maxStatistic, Team team, Pool pool, PoolCompetitionData poolstanding, Context context) {
        // Looks up the team's position in the pool standing and formats it with a string resource,
        // so the ranking text follows the app's language.
        this.ranking = context.getString(R.string.position_format_string,String.valueOf(poolstanding.poolStanding.getPositionOf(team)));
        this.title = pool.getCompetitionKindName(context);
        // For example, className "U12" and poolName "B" give "U12-B".
        this.subTitle = pool.className+"-"+pool.poolName;
        // Reads entries 0 to 4 by index, so the list must hold at least five statistics or this
        // throws IndexOutOfBoundsException.
        this.statistic1 = teamPersonStatistic.statisticList.get(0).value;
        this.statistic2 = teamPersonStatistic.statisticList.get(1).value;
        this.statistic3 = teamPersonStatistic.statisticList.get(2).value;
        this.statistic4 = teamPersonStatistic.statisticList.get(3).value;
        this.statistic5 = teamPersonStatistic.statisticList.get(4).value;
        this.functionDescription = TeamPersonExtension.getFunctionText(teamPersonStatistic);
        // Each flag is set only when maxStatistic reports this person's value at that index as the
        // maximum; otherwise it keeps its default of false.
        if(maxStatistic.isMax(teamPersonStatistic,0)){
            statistic1Max = true;
        }
        if(maxStatistic.isMax(teamPersonStatistic,1)){
            statistic2Max = true;
        }
        if(maxStatistic.isMax(teamPersonStatistic,2)){
            statistic3Max = true;
        }
        if(maxStatistic.isMax(teamPersonStatistic,3)){
            statistic4Max = true;
        }
        if(maxStatistic.isMax(teamPersonStatistic,4)){
            statistic5Max = true;
        }
    }


    /**
     * These are declared after the constructor but have no initializer. They start as false before
     * the constructor body runs, so the assignments above are not overwritten.
     */
    public boolean statistic1Max;
    public boolean statistic2Max;
    public boolean statistic3Max;
    public boolean statistic4Max;
    public boolean statistic5Max;

    public boolean isStatistic1Max() {
        return statistic1Max;
    }

    public boolean isStatistic2Max() {
        return statistic2Max;
    }

    public boolean isStatistic3Max() {
        return statistic3Max;
    }

    public boolean isStatistic4Max() {
        return statistic4Max;
    }

    public boolean isStatistic5Max() {
        return statistic5Max;
    }

    public String getRanking() {
        return ranking;
    }

    public Double getStatistic1() {
        return statistic1;
    }

    public Double getStatistic2() {
        return statistic2;
    }

    public Double getStatistic3() {
        return statistic3;
    }

    public Double getStatistic4() {
        return statistic4;
    }

    public Double getStatistic5() {
        return statistic5;
    }

    /**
     * Always VISIBLE, whatever functionDescription holds.
     */
    public int getFunctionTextVisibility() {
        return View.VISIBLE;
    }
    public String getFunctionDescription() {
        return functionDescription;
    }

    public String getTitle() {
        return title;
    }
    public String getSubTitle() {
        return subTitle;
    }
}
