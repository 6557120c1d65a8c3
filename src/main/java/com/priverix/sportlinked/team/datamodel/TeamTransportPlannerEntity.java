/*
 * Holds the planner settings in public, mutable fields. There is no declared constructor, so the
 * class is built with the default one and filled afterwards.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.logic.TeamPerson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings of a team's transport auto-planner: the team, how many cars a match needs, who may
 * drive and who always drives.
 */
public class TeamTransportPlannerEntity implements Serializable {
    @SerializedName("PublicTeamId")
    @Nullable
    public String publicTeamId;

    @SerializedName("CarsNeeded")
    @Nullable
    public Integer carsNeeded;

    /**
     * Both lists start empty, so a planner made with new, or one parsed through the default
     * constructor without these keys, has empty lists instead of null.
     */
    @SerializedName("TeamPersonsAvailableToDrive")
    @NonNull
    public List<TeamPerson> teamPersonsAvailableToDriveList = new ArrayList<>();

    @SerializedName("TeamPersonsAlwaysDriving")
    @NonNull
    public List<TeamPerson> teamPersonsAlwaysDrivingList = new ArrayList<>();
}
