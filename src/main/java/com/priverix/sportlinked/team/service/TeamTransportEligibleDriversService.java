/*
 * Fetches the drivers a team may choose from, as TeamPerson objects, with one GET for each
 * subscription to the returned Single.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamTransportEligibleDrivers;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamTransportEligibleDriversService {
    @GET("entity/common/memberportal/app/team/TeamTransportEligibleDrivers")
    Single<TeamTransportEligibleDrivers> getTeamTransportEligibleDrivers(@NonNull @Query("PublicTeamId") String publicTeamId);
}
