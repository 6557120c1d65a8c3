/*
 * Retrofit declaration of a GET call that fetches one Club by its ClubId query parameter, emitted
 * once as an RxJava Single.
 */
package com.priverix.sportlinked.club.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubService {
    @GET("entity/common/memberportal/app/club/Club")
    Single<Club> getClub(@NonNull @Query("ClubId") String clubId);
}
