/*
 * Logic-side club search result; it passes the list straight to the data class.
 */
package com.priverix.sportlinked.user.favorite.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteSearchClubEntity;

import java.util.List;

public class FavoriteSearchClub extends FavoriteSearchClubEntity {
    public FavoriteSearchClub(@NonNull List<Club> clubList) {
        super(clubList);
    }
}
