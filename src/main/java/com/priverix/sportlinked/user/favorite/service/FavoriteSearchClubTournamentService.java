/*
 * Retrofit call for club tournament favorite search: the text goes out as the SearchText query
 * parameter, and the Single emits one parsed FavoriteSearchClubTournament or fails.
 */
package com.priverix.sportlinked.user.favorite.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.favorite.logic.FavoriteSearchClubTournament;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FavoriteSearchClubTournamentService {
    @GET("entity/common/memberportal/app/user/FavoriteSearchClubTournament")
    Single<FavoriteSearchClubTournament> getFavoriteSearchClubTournament(@NonNull @Query("SearchText") String searchText);
}
