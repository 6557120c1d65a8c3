/*
 * Gives the match logic layer a facility type that adds nothing to MatchFacilityEntity and passes
 * both ids on to it.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchFacilityEntity;

public class MatchFacility extends MatchFacilityEntity {
    public MatchFacility(@NonNull String publicFacilityId, @NonNull String facilityName) {
        super(publicFacilityId, facilityName);
    }
}
