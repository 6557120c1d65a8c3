/*
 * Retrofit interface that fetches the MatchPWF object of one match as a Single, keyed by the
 * public match id.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchPWF;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchPWFService {
    @GET("entity/common/memberportal/app/match/MatchPWF")
    Single<MatchPWF> getMatchPWF(@NonNull @Query("PublicMatchId") String publicMatchId);
}
