/*
 * Gson model of a club the person volunteers for, holding only the club id read from the ClubId
 * key.
 */
package com.priverix.sportlinked.user.volunteer.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A club the person volunteers for.
 */
public class UserVolunteerDataEntity implements Serializable {
    @SerializedName("ClubId")
    @NonNull
    public String clubId;

    public UserVolunteerDataEntity(@NonNull String clubId) {
        this.clubId = clubId;
    }
}
