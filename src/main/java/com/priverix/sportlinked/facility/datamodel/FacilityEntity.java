/*
 * Gson model of a facility, with each field filled from the JSON key in its SerializedName. The
 * constructor requires only the id and the name. The address parts, phone number and navigation
 * query stay null until Gson or a caller sets them.
 */
package com.priverix.sportlinked.facility.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacilityEntity implements Serializable {
    @SerializedName("PublicFacilityId")
    @NonNull
    public String publicFacilityId;

    @SerializedName("FacilityName")
    @NonNull
    public String facilityName;

    @SerializedName("Address")
    @Nullable
    public String address;

    @SerializedName("ZipCode")
    @Nullable
    public String zipCode;

    @SerializedName("City")
    @Nullable
    public String city;

    @SerializedName("PhoneNumber")
    @Nullable
    public String phoneNumber;

    /**
     * What a maps app is asked to find, e.g. "Sportlaan 1, 1234 AB Stad".
     */
    @SerializedName("NavigationQuery")
    @Nullable
    public String navigationQuery;

    /**
     * Sets only the two required fields; every nullable field starts as null.
     */
    public FacilityEntity(@NonNull String publicFacilityId, @NonNull String facilityName) {
        this.publicFacilityId = publicFacilityId;
        this.facilityName = facilityName;
    }
}
