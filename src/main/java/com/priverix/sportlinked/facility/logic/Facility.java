/*
 * Facility as the app uses it: it can be kept as a favorite under its public id and kind, and it
 * can be matched against a search filter by city or by name.
 */
package com.priverix.sportlinked.facility.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.facility.datamodel.FacilityEntity;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;

public class Facility extends FacilityEntity implements Favoritable {
    public Facility(@NonNull String publicFacilityId, @NonNull String facilityName) {
        super(publicFacilityId, facilityName);
    }

    /**
     * Like Club.matchesFilter: the filter must be upper case; name and city are searched.
     */
    public boolean matchesFilter(String filter) {
        // City may be null and is then skipped; e.g. filter BERN matches city Bern before the name
        // is checked.
        if (city != null && city.toUpperCase().contains(filter)) return true;
        return facilityName.toUpperCase().contains(filter);
    }

    @NonNull
    @Override
    public String getObjectId() {
        return publicFacilityId;
    }

    @NonNull
    @Override
    public FavoriteEntity.ObjectType getObjectType() {
        return FavoriteEntity.ObjectType.FACILITY;
    }
}
