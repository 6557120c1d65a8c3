/*
 * Retrofit GET call that loads one match's video channels by its public id, sent as the
 * PublicMatchId query, and emits a MatchVideoChannels result as an RxJava Single.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchVideoChannels;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchVideoChannelsService
{
    @GET("entity/common/memberportal/app/match/MatchVideoChannels")
    Single<MatchVideoChannels> getMatchVideoChannels(@NonNull @Query("PublicMatchId") String publicMatchId);
}
