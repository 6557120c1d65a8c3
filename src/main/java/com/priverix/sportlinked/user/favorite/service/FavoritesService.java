package com.priverix.sportlinked.user.favorite.service;

import com.priverix.sportlinked.user.favorite.logic.Favorites;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface FavoritesService {
    @GET("entity/common/memberportal/app/user/Favorites")
    Single<Favorites> getFavorites();
}
