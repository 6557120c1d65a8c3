/*
 * Wraps the server's list of clubs under the "Club" key. The constructor keeps the given list
 * itself, not a copy.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClubsEntity implements Serializable {
    @SerializedName("Club")
    @NonNull
    public List<Club> clubList;

    public ClubsEntity(@NonNull List<Club> clubList) {
        this.clubList = clubList;
    }
}
