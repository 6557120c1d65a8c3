/*
 * Retrofit call: sends the text as the SearchText query parameter to the club favorite search path
 * and emits one FavoriteSearchClub or an error.
 */
package com.priverix.sportlinked.user.favorite.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.favorite.logic.FavoriteSearchClub;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FavoriteSearchClubService {
    @GET("entity/common/memberportal/app/user/FavoriteSearchClub")
    Single<FavoriteSearchClub> getFavoriteSearchClub(@NonNull @Query("SearchText") String searchText);
}
