/*
 * Logic-side facility search result; the constructor passes the list on to the data class as it
 * is.
 */
package com.priverix.sportlinked.user.favorite.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteSearchFacilityEntity;

import java.util.List;

public class FavoriteSearchFacility extends FavoriteSearchFacilityEntity {
    public FavoriteSearchFacility(@NonNull List<Facility> facilityList) {
        super(facilityList);
    }
}
