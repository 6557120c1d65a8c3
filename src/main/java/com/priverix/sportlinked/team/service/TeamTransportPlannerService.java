/*
 * Fetches the planner settings. Retrofit leaves a @Query parameter out of the URL when its value
 * is null, so passing no publicMatchId sends only PublicTeamId.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.logic.TeamTransportPlanner;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamTransportPlannerService {
    /**
     * The planner of the team, or of one match when publicMatchId is given.
     */
    @GET("entity/common/memberportal/app/team/TeamTransportPlanner")
    Single<TeamTransportPlanner> getTeamTransportPlanner(@NonNull @Query("PublicTeamId") String publicTeamId, @Nullable @Query("PublicMatchId") String publicMatchId);
}
