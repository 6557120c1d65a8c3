/*
 * Retrofit call for facility favorite search: the text goes out as the SearchText query parameter,
 * and the Single emits one parsed FavoriteSearchFacility or an error.
 */
package com.priverix.sportlinked.user.favorite.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.favorite.logic.FavoriteSearchFacility;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FavoriteSearchFacilityService {
    @GET("entity/common/memberportal/app/user/FavoriteSearchFacility")
    Single<FavoriteSearchFacility> getFavoriteSearchFacility(@NonNull @Query("SearchText") String searchText);
}
