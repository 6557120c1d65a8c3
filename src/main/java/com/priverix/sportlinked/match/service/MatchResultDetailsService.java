/*
 * Retrofit interface that fetches a match's result details as an RxJava Single, keyed only by the
 * public match id query parameter.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchResultDetails;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchResultDetailsService {
    @GET("entity/common/memberportal/app/match/MatchResultDetails")
    Single<MatchResultDetails> getMatchResultDetails(@NonNull @Query("PublicMatchId") String publicMatchId);
}
