/*
 * Retrofit endpoint that returns a club's video channels as a single RxJava result, sending the
 * club id as the ClubId query parameter.
 */
package com.priverix.sportlinked.club.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubVideoChannels;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubVideoChannelsService {

    @GET("entity/common/memberportal/app/club/ClubVideoChannels")
    Single<ClubVideoChannels> getClubVideoChannels(@Query("ClubId") @NonNull String clubId);

}
