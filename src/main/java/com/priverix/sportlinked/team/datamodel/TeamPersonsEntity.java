/*
 * Wraps the overview list of a team's persons that TeamPersonsService fetches, read by Gson from
 * the "TeamPersonOverview" key. The list is kept as given, so its order is whatever the response
 * or the caller supplies.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamPersonOverview;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Everyone who played for or works with a team: its members and its guest players.
 */
public class TeamPersonsEntity implements Serializable {
    @SerializedName("TeamPersonOverview")
    @NonNull
    public List<TeamPersonOverview> teamPersonOverviewList;

    public TeamPersonsEntity(@NonNull List<TeamPersonOverview> teamPersonOverviewList) {
        this.teamPersonOverviewList = teamPersonOverviewList;
    }
}
