package com.priverix.sportlinked.club.datamodel;

import com.priverix.sportlinked.club.logic.ClubSport;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The sports practised at a club.
 */
public class ClubSportsEntity implements Serializable {
    /**
     * Null or empty when no sport is known.
     */
    @SerializedName("ClubSport")
    public List<ClubSport> clubSportList;
}
