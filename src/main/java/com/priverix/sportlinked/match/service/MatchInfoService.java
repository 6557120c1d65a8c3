/*
 * Retrofit interface that fetches a match's info as an RxJava Single, keyed only by the public
 * match id query parameter.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchInfo;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchInfoService {
    @GET("entity/common/memberportal/app/match/MatchInfo")
    Single<MatchInfo> getMatchInfo(@NonNull @Query("PublicMatchId") String publicMatchId);
}
