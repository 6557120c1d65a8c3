/*
 * Retrofit reads and writes of a team manager's info for one match; both GET and PUT address the
 * match and the team by query parameters, and both return Singles.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchTeamManagerInfo;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchTeamManagerInfoService {
    @GET("entity/common/memberportal/app/match/MatchTeamManagerInfo")
    Single<MatchTeamManagerInfo> getMatchTeamManagerInfo(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("PublicTeamId") String publicTeamId);

    /**
     * The edited object goes in the body, and the server's version comes back.
     */
    @PUT("entity/common/memberportal/app/match/MatchTeamManagerInfo")
    Single<MatchTeamManagerInfo> updateMatchTeamManagerInfo(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("PublicTeamId") String publicTeamId, @NonNull @Body MatchTeamManagerInfo matchTeamManagerInfo);
}
