/*
 * Logic type for the availability request and response. It adds nothing to the entity, so both
 * endpoints read and write the same JSON.
 */
package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.official.datamodel.OfficialAvailabilityEntity;

import java.util.List;

public class OfficialAvailability extends OfficialAvailabilityEntity {
    public OfficialAvailability(@NonNull List<OfficialAvailabilityItem> officialAvailabilityItemList) {
        super(officialAvailabilityItemList);
    }
}
