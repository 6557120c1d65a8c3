/*
 * Fetches the whole task table of one team by its public id, with a single GET whose result the
 * Single emits once.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamTaskOverview;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamTaskOverviewService {
    @GET("entity/common/memberportal/app/team/TeamTaskOverview")
    Single<TeamTaskOverview> getTeamTaskOverview(@NonNull @Query("PublicTeamId") String publicTeamId);
}
