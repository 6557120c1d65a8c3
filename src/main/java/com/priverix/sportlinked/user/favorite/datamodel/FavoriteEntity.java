/*
 * Object kinds a favorite can have; POOL here has no counterpart in Favorites.FavoriteType.
 */
package com.priverix.sportlinked.user.favorite.datamodel;

/**
 * A favorite of the user, named by its kind and id.
 */
public class FavoriteEntity {
    public enum ObjectType {
        PERSON,
        TEAM,
        CLUB,
        FACILITY,
        CLUBTOURNAMENT,
        POOL
    }
}
