/*
 * Gives the facility of a union activity its own type for UnionActivityFacilityService to parse
 * into; it adds nothing to Facility.
 */
package com.priverix.sportlinked.union.activity.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.facility.logic.Facility;

/**
 * The facility where a union activity takes place.
 */
public class UnionActivityFacility extends Facility {
    public UnionActivityFacility(@NonNull String publicFacilityId, @NonNull String facilityName) {
        super(publicFacilityId, facilityName);
    }
}
