/*
 * Reads and writes the user's favorites on one path: GET fetches them, and PUT sends the whole
 * Favorites object as the request body and emits the Favorites the server answers with.
 */
package com.priverix.sportlinked.user.favorite.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.favorite.logic.Favorites;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface FavoritesService {
    @GET("entity/common/memberportal/app/user/Favorites")
    Single<Favorites> getFavorites();

    @PUT("entity/common/memberportal/app/user/Favorites")
    Single<Favorites> updateFavorites(@NonNull @Body Favorites favorites);
}
