/*
 * Gson reads it from "SportDescription", and ClubSportsEntity holds a list of these. The
 * constructor sets its one required field.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sport practised at a club.
 */
public class ClubSport implements Serializable {
    @SerializedName("SportDescription")
    @NonNull
    public String sportDescription;

    public ClubSport(@NonNull String sportDescription) {
        this.sportDescription = sportDescription;
    }
}
