/*
 * Retrofit interface that publishes a team's transport schedule by PUT; the team id goes as query
 * parameter, the publish object as body, and no match id is sent.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchTransportSchedulePublish;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchTransportSchedulePublishService {
    @PUT("entity/common/memberportal/app/match/MatchTransportSchedulePublish")
    Single<MatchTransportSchedulePublish> updateMatchTransportSchedulePublish(@NonNull @Query("PublicTeamId") String publicTeamId, @NonNull @Body MatchTransportSchedulePublish matchTransportSchedulePublish);
}
