/*
 * Describes, for Retrofit, the read and the write of one team manager team, both on the same path
 * and told apart only by GET and PUT. The PUT sends the whole team as the request body, and like
 * the GET its Single gives the team parsed from the answer. Domain and PersonId may be null, in
 * which case Retrofit leaves that query parameter out.
 */
package com.priverix.sportlinked.teammanager.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.teammanager.logic.TeamManagerTeam;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface TeamManagerTeamService {
    @GET("entity/common/memberportal/app/teammanager/TeamManagerTeam")
    Single<TeamManagerTeam> getTeamManagerTeam(@Nullable @Query("Domain") String domain, @Nullable @Query("PersonId") String personId,
                                               @NonNull @Query("PublicTeamId") String publicTeamId);

    @PUT("entity/common/memberportal/app/teammanager/TeamManagerTeam")
    Single<TeamManagerTeam> updateTeamManagerTeam(@Nullable @Query("Domain") String domain, @Nullable @Query("PersonId") String personId,
                                                  @NonNull @Query("PublicTeamId") String publicTeamId, @NonNull @Body TeamManagerTeam teamManagerTeam);
}
