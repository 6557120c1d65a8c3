/*
 * Retrofit interface that fetches the officials of one match as an RxJava Single, with the public
 * match id as query parameter.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchOfficials;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchOfficialsService {
    @GET("entity/common/memberportal/app/match/MatchOfficials")
    Single<MatchOfficials> getMatchOfficials(@NonNull @Query("PublicMatchId") String publicMatchId);
}
