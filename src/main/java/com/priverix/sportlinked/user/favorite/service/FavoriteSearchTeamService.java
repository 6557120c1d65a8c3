/*
 * Retrofit call that looks up one team by its public id, sent as the PublicTeamId query parameter,
 * and emits it as a Team or fails.
 */
package com.priverix.sportlinked.user.favorite.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.Team;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FavoriteSearchTeamService {
    @GET("entity/common/memberportal/app/user/FavoriteSearchTeam")
    Single<Team> getFavoriteSearchTeam(@NonNull @Query("PublicTeamId") String publicTeamId);
}
