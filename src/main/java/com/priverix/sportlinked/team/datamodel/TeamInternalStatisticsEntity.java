/*
 * Wraps the per-person statistics of a team, which Gson reads from the "TeamPersonStatistics" key.
 * The constructor keeps the list it is given, not a copy.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamPersonStatistics;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamInternalStatisticsEntity implements Serializable {
    @SerializedName("TeamPersonStatistics")
    @NonNull
    public List<TeamPersonStatistics> teamPersonStatisticsList;

    public TeamInternalStatisticsEntity(@NonNull List<TeamPersonStatistics> teamPersonStatisticsList) {
        this.teamPersonStatisticsList = teamPersonStatisticsList;
    }
}
