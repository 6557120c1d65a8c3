/*
 * Retrofit interface. The GET path is resolved against the client's base URL, PublicTeamId goes
 * into the query string, and the Single emits the parsed result or the error.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamCompetitionData;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamCompetitionDataService {
    @GET("entity/common/memberportal/app/team/TeamCompetitionData")
    Single<TeamCompetitionData> getTeamCompetitionData(@NonNull @Query("PublicTeamId") String publicTeamId);
}
