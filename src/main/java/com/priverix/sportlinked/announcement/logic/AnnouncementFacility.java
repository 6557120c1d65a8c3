/*
 * Gives the facility type that the facility service returns, reusing every Gson-mapped field from
 * AnnouncementFacilityEntity; its nested Field and DressingRooms add no members and are the
 * concrete types the entity's field and dressingRooms are declared with.
 */
package com.priverix.sportlinked.announcement.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.announcement.datamodel.AnnouncementFacilityEntity;

public class AnnouncementFacility extends AnnouncementFacilityEntity {

    public AnnouncementFacility(
            @NonNull String publicFacilityId,
            @NonNull String facilityName,
            @NonNull Field field,
            @NonNull DressingRooms dressingRooms
    ) {
        super(publicFacilityId, facilityName);
    }


    public static class Field extends AnnouncementFacilityEntity.FieldEntity {
    }

    public static class DressingRooms extends AnnouncementFacilityEntity.DressingRoomsEntity {
    }

}
