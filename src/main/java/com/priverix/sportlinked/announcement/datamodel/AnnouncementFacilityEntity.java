/*
 * Describes the JSON shape of an announcement's facility by adding Gson-mapped Field and
 * DressingRooms parts to the base Facility id and name. The nested entity classes hold the raw
 * string fields that the logic-layer Field and DressingRooms inherit, and the outer fields are
 * declared with those subclasses so Gson builds them directly. All classes are Serializable, so
 * instances can go through Java serialization.
 */
package com.priverix.sportlinked.announcement.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.announcement.logic.AnnouncementFacility;
import com.priverix.sportlinked.facility.logic.Facility;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnnouncementFacilityEntity extends Facility implements Serializable {
    @Nullable
    @SerializedName("Field")
    public AnnouncementFacility.Field field;
    @Nullable
    @SerializedName("DressingRooms")
    public AnnouncementFacility.DressingRooms dressingRooms;

    /**
     * Sets only the base id and name; field and dressingRooms stay null until Gson or a caller
     * fills them.
     */
    public AnnouncementFacilityEntity(
            @NonNull String publicFacilityId,
            @NonNull String facilityName
    ) {
        super(publicFacilityId, facilityName);
    }


    public static class FieldEntity implements Serializable {
        @Nullable
        @SerializedName("Type")
        public String type;
        @Nullable
        @SerializedName("Name")
        public String name;
    }

    public static class DressingRoomsEntity implements Serializable {
        @Nullable
        @SerializedName("Home")
        public String home;
        @Nullable
        @SerializedName("Away")
        public String away;
        @Nullable
        @SerializedName("Officials")
        public String officials;
    }

}
