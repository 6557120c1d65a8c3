/*
 * Adds to the favorites response the searchable kinds with their display text, and a method that
 * joins all five lists into one list of Favoritable.
 */
package com.priverix.sportlinked.user.favorite.logic;

import androidx.annotation.StringRes;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.user.favorite.datamodel.FavoritesEntity;

import java.util.ArrayList;
import java.util.List;

public class Favorites extends FavoritesEntity {
    /**
     * The kinds one can search favorites of, in the order the search offers them.
     */
    public enum FavoriteType {
        /**
         * values() returns these constants in declaration order; unlike FavoriteEntity.ObjectType,
         * there is no POOL.
         */
        PERSON(R.string.favorite_type_person),
        TEAM(R.string.favorite_type_team),
        CLUB(R.string.favorite_type_club),
        FACILITY(R.string.favorite_type_facility),
        CLUBTOURNAMENT(R.string.favorite_type_club_tournament);

        @StringRes
        private final int textId;

        FavoriteType(@StringRes int textId) {
            this.textId = textId;
        }

        @StringRes
        public int getTextId() {
            return textId;
        }
    }

    /**
     * All favorites in one list: teams, persons, clubs, facilities, then club tournaments.
     */
    public List<Favoritable> list() {
        // A new list on each call, so adding to or removing from it leaves the five stored lists
        // as they are, though the elements are the same objects. For example, two teams and one
        // club give three entries, with the teams first.
        List<Favoritable> list = new ArrayList<>();
        list.addAll(favoriteTeamList);
        list.addAll(favoritePersonList);
        list.addAll(favoriteClubList);
        list.addAll(favoriteFacilityList);
        list.addAll(favoriteClubTournamentList);
        return list;
    }
}
