/*
 * Gson model for a list of facilities: the array under the JSON key Facility is read into
 * facilityList as Facility objects. Implementing Serializable lets it go into a Bundle.
 */
package com.priverix.sportlinked.facility.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.facility.logic.Facility;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FacilitiesEntity implements Serializable {
    @SerializedName("Facility")
    @NonNull
    public List<Facility> facilityList;

    public FacilitiesEntity(@NonNull List<Facility> facilityList) {
        this.facilityList = facilityList;
    }
}
