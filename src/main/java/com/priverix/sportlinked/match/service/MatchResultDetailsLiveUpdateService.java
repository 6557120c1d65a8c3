/*
 * Retrofit interface that fetches the live-update result details of a match as a Single, selected
 * by the public match id alone.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchResultDetailsLiveUpdate;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchResultDetailsLiveUpdateService {
    @GET("entity/common/memberportal/app/match/MatchResultDetailsLiveUpdate")
    Single<MatchResultDetailsLiveUpdate> getMatchResultDetailsLiveUpdate(@NonNull @Query("PublicMatchId") String publicMatchId);
}
