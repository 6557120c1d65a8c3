/*
 * Logic-layer list of facilities, as FacilitiesService returns it, holding Facility items.
 */
package com.priverix.sportlinked.facility.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.facility.datamodel.FacilitiesEntity;

import java.util.List;

public class Facilities extends FacilitiesEntity {
    public Facilities(@NonNull List<Facility> facilityList) {
        super(facilityList);
    }
}
