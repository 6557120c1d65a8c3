/*
 * Gson-mapped, serializable body of the election response, read through the logic subclass that
 * the election service returns.
 */
package com.priverix.sportlinked.match.manofthematch.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamPerson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The team persons that can be voted man of the match.
 */
public class ManOfTheMatchElectionEntity implements Serializable {
    /**
     * The JSON key "TeamPerson" carries the whole candidate array.
     */
    @SerializedName("TeamPerson")
    @NonNull
    public List<TeamPerson> teamPersonList;
}
