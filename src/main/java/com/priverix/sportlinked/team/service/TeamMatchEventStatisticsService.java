/*
 * Fetches a team's match-event statistics. The Single sends nothing until it is subscribed to, and
 * then emits the result or the failure.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamMatchEventStatistics;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamMatchEventStatisticsService {
    @GET("entity/common/memberportal/app/team/TeamMatchEventStatistics")
    Single<TeamMatchEventStatistics> getTeamMatchEventStatistics(@NonNull @Query("PublicTeamId") String publicTeamId);
}
