/*
 * Retrofit interface that fetches, as an RxJava Single, the facility of one match, selected only
 * by the public match id query parameter.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchFacility;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchFacilityService {
    @GET("entity/common/memberportal/app/match/MatchFacility")
    Single<MatchFacility> getMatchFacility(@NonNull @Query("PublicMatchId") String publicMatchId);
}
