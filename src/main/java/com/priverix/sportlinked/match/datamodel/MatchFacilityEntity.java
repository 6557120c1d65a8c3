/*
 * Describes the facility used for one match. It adds optional venue details to the base facility:
 * a sub-facility, departure and assembly times, three dressing rooms and two URLs. Gson fills each
 * field from the JSON key named in its annotation, and the times stay as raw strings with no
 * parsing here.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.facility.logic.Facility;
import com.google.gson.annotations.SerializedName;

public class MatchFacilityEntity extends Facility {

    @SerializedName(value = "SubFacilityName")
    @Nullable
    public String subFacilityName;
    @SerializedName(value = "DepartureTime")
    @Nullable
    public String departureTime;
    @SerializedName(value = "AssemblyTime")
    @Nullable
    public String assemblyTime;
    @SerializedName(value = "HomeDressingRoom")
    @Nullable
    public String homeDressingRoom;
    @SerializedName(value = "AwayDressingRoom")
    @Nullable
    public String awayDressingRoom;
    @SerializedName(value = "OfficialDressingRoom")
    @Nullable
    public String officialDressingRoom;
    @SerializedName(value = "CoronaUrl")
    @Nullable
    public String coronaUrl;
    @SerializedName(value = "ClubInformationUrl")
    @Nullable
    public String clubInformationUrl;

    /**
     * Only the id and name go to the parent, so every field declared here stays null until Gson or
     * a caller sets it.
     */
    public MatchFacilityEntity(@NonNull String publicFacilityId, @NonNull String facilityName) {
        super(publicFacilityId, facilityName);
    }
}
