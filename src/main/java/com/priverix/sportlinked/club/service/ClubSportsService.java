/*
 * Retrofit declaration of a GET call that loads the ClubSports of the club named by the ClubId
 * query parameter, as a one-shot Single.
 */
package com.priverix.sportlinked.club.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubSports;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubSportsService {
    @GET("entity/common/memberportal/app/club/ClubSports")
    Single<ClubSports> getClubSports(@NonNull @Query("ClubId") String clubId);
}
