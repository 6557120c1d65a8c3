/*
 * Retrofit interface returning an RxJava Single of a team's video channels, fetched by GET with
 * the public team id sent as the PublicTeamId query parameter.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamVideoChannels;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamVideoChannelsService {

    @GET("entity/common/memberportal/app/team/TeamVideoChannels")
    Single<TeamVideoChannels> getTeamVideoChannels(@NonNull @Query("PublicTeamId") String publicTeamId);
}
