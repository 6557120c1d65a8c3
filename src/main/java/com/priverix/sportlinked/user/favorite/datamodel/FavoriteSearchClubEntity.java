/*
 * Search result of clubs under the Club key; the constructor keeps the caller's list itself, not a
 * copy.
 */
package com.priverix.sportlinked.user.favorite.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FavoriteSearchClubEntity implements Serializable {
    @SerializedName("Club")
    @NonNull
    public List<Club> clubList;

    public FavoriteSearchClubEntity(@NonNull List<Club> clubList) {
        this.clubList = clubList;
    }
}
