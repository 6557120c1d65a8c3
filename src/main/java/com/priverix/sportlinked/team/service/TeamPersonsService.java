/*
 * Fetches the persons of one team by its public id. Each subscription to the returned Single sends
 * its own request.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamPersons;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamPersonsService {
    @GET("entity/common/memberportal/app/team/TeamPersons")
    Single<TeamPersons> getTeamPersons(@NonNull @Query("PublicTeamId") String publicTeamId);
}
