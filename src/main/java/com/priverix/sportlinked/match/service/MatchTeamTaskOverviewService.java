/*
 * Retrofit interface that fetches the task overview of one team for one match as a Single, with
 * both public ids sent as query parameters.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchTeamTaskOverviewService {
    @GET("entity/common/memberportal/app/match/MatchTeamTaskOverview")
    Single<MatchTeamTaskOverview> getMatchTeamTaskOverview(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("PublicTeamId") String publicTeamId);
}
