/*
 * Retrofit declaration of one GET call that asks for a club's location by the ClubId query
 * parameter and emits it once as an RxJava Single.
 */
package com.priverix.sportlinked.club.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubLocation;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubLocationService {
    @GET("entity/common/memberportal/app/club/ClubLocation")
    Single<ClubLocation> getClubLocation(@NonNull @Query("ClubId") String clubId);
}
