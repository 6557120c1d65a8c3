/*
 * Lets favorites of every kind go through the same lists, rows and page opening; the id and kind
 * together name one favorite.
 */
package com.priverix.sportlinked.favorites.helper;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;

import java.io.Serializable;

/**
 * Something the user can keep as a favorite: its id and kind identify it on the server.
 */
public interface Favoritable extends Serializable {
    @NonNull
    String getObjectId();

    @NonNull
    FavoriteEntity.ObjectType getObjectType();
}
