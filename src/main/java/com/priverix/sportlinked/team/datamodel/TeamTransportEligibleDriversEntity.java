/*
 * Wraps the list returned under "EligibleDrivers" and keeps it as given. Each entry is a
 * TeamPerson, so every driver keeps its staff flag and function.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamPerson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The team persons who may drive to away matches.
 */
public class TeamTransportEligibleDriversEntity implements Serializable {
    @SerializedName("EligibleDrivers")
    @NonNull
    public List<TeamPerson> eligibleDriversList;

    public TeamTransportEligibleDriversEntity(@NonNull List<TeamPerson> eligibleDriversList) {
        this.eligibleDriversList = eligibleDriversList;
    }
}
