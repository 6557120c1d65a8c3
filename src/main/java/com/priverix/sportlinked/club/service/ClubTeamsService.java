/*
 * Retrofit declaration of a GET call for a club's teams. Unlike the other club calls here, it keys
 * the club by the ClubCode query parameter rather than ClubId.
 */
package com.priverix.sportlinked.club.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubTeams;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubTeamsService {
    /**
     * The teams of the club with the given club code.
     */
    @GET("entity/common/memberportal/app/club/ClubTeams")
    Single<ClubTeams> getClubTeams(@NonNull @Query("ClubCode") String clubCode);
}
