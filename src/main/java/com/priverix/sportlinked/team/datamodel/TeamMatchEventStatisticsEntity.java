/*
 * Holds match-event statistics read from JSON. The outer object carries two lists under the keys
 * "TeamPersonStatistics" and "PoolTeamPersonMatchEventStatistics". The nested class adds a person
 * statistics list to the pool fields it inherits from Pool. Both constructors assign the given
 * lists by reference, so later changes the caller makes to those lists show through here.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.logic.TeamMatchEventStatistics;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamMatchEventStatisticsEntity implements Serializable {
    /**
     * Gson matches this field to the JSON key in the annotation, so renaming the Java field is
     * harmless, but changing the string changes which key is read and written.
     */
    @SerializedName("TeamPersonStatistics")
    @NonNull
    public List<TeamPersonStatistics> teamPersonStatisticsList;

    @SerializedName("PoolTeamPersonMatchEventStatistics")
    @NonNull
    public List<TeamMatchEventStatistics.PoolTeamPersonMatchEventStatistics> poolTeamPersonMatchEventStatisticsList;

    public TeamMatchEventStatisticsEntity(@NonNull List<TeamPersonStatistics> teamPersonStatisticsList,
                                          @NonNull List<TeamMatchEventStatistics.PoolTeamPersonMatchEventStatistics> poolTeamPersonMatchEventStatisticsList) {
        this.teamPersonStatisticsList = teamPersonStatisticsList;
        this.poolTeamPersonMatchEventStatisticsList = poolTeamPersonMatchEventStatisticsList;
    }

    /**
     * Reuses the "TeamPersonStatistics" key of the outer class, so a pool entry carries a person
     * statistics list of the same element type.
     */
    public static class PoolTeamPersonMatchEventStatisticsEntity extends Pool {
        @SerializedName("TeamPersonStatistics")
        @NonNull
        public List<TeamPersonStatistics> teamPersonStatisticsList;

        public PoolTeamPersonMatchEventStatisticsEntity(@NonNull PoolEntity.CompetitionKind competitionKind,
                                                        @NonNull String className,
                                                        @NonNull Integer poolId,
                                                        @NonNull String poolName,
                                                        @NonNull Long competitionId,
                                                        @NonNull List<TeamPersonStatistics> teamPersonStatisticsList) {
            // Arguments go to Pool in order: kind, class name, pool id, pool name, competition id.
            // className and poolName are both Strings, so swapping them would still compile.
            super(competitionKind, className, poolId, poolName, competitionId);
            this.teamPersonStatisticsList = teamPersonStatisticsList;
        }
    }
}
