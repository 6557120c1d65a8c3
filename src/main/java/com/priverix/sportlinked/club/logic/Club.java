/*
 * A club that can be saved as a favorite. It reports its clubId as object id and CLUB as type, and
 * counts two Club objects as equal when their clubIds match.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.datamodel.ClubEntity;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;

public class Club extends ClubEntity implements Favoritable {
    public Club(@NonNull String clubId, @NonNull String clubName) {
        super(clubId, clubName);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Club) {
            return clubId.equals(((Club) obj).clubId);
        }
        return super.equals(obj);
    }

    @NonNull
    @Override
    public String getObjectId() {
        return clubId;
    }

    @NonNull
    @Override
    public FavoriteEntity.ObjectType getObjectType() {
        return FavoriteEntity.ObjectType.CLUB;
    }

    /**
     * Both city and name are upper-cased but the filter is not, so only an upper-case filter can
     * match; a null city is skipped and only the name is checked.
     */
    public boolean matchesFilter(String filter) {
        if (city != null && city.toUpperCase().contains(filter)) return true;
        return clubName.toUpperCase().contains(filter);
    }
}
