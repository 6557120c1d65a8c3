/*
 * Retrofit declaration of a GET call that fetches a club's ClubSponsors by the ClubId query
 * parameter; the Single either emits the response once or fails.
 */
package com.priverix.sportlinked.club.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubSponsors;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubSponsorsService {
    @GET("entity/common/memberportal/app/club/ClubSponsors")
    Single<ClubSponsors> getClubSponsors(@NonNull @Query("ClubId") String clubId);
}
