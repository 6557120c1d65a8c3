/*
 * Plain fields filled by Gson from the keys shown, each left null when the JSON lacks it. Nothing
 * here checks or formats the values.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.facility.logic.Facility;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a club is and how it is reached: its postal address, phone, e-mail and website, and its
 * main facility.
 */
public class ClubLocationEntity implements Serializable {
    /**
     * Street, postcode and city arrive separately, so a caller joining them into one address must
     * skip the null parts.
     */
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

    @SerializedName("Email")
    @Nullable
    public String email;

    @SerializedName("Website")
    @Nullable
    public String website;

    /**
     * Null when the club has no main facility.
     */
    @SerializedName("Facility")
    public Facility facility;
}
