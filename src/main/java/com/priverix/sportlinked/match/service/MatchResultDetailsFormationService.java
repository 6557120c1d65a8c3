/*
 * Retrofit interface that fetches the formation details of one team in one match as a Single, with
 * both public ids sent as query parameters.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchResultDetailsFormation;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchResultDetailsFormationService {
    @GET("entity/common/memberportal/app/match/MatchResultDetailsFormation")
    Single<MatchResultDetailsFormation> getMatchResultDetailsFormation(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("PublicTeamId") String publicTeamId);
}
