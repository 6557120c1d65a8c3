/*
 * Fetches a team's sponsors with a GET that carries PublicTeamId, which Retrofit URL-encodes into
 * the query string.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamSponsors;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamSponsorsService {
    @GET("entity/common/memberportal/app/team/TeamSponsors")
    Single<TeamSponsors> getTeamSponsors(@NonNull @Query("PublicTeamId") String publicTeamId);
}
