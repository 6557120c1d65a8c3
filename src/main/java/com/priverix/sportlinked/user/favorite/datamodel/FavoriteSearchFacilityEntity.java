/*
 * Search result of facilities under the Facility key; the list passed in is stored as it is, not
 * copied.
 */
package com.priverix.sportlinked.user.favorite.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.facility.logic.Facility;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FavoriteSearchFacilityEntity implements Serializable {
    @SerializedName("Facility")
    @NonNull
    public List<Facility> facilityList;

    public FavoriteSearchFacilityEntity(@NonNull List<Facility> facilityList) {
        this.facilityList = facilityList;
    }
}
