/*
 * Declares the Retrofit GET that fetches a match form's info for one match, identified by domain,
 * person id and public match id, all required query parameters.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.matchform.logic.MatchFormInfo;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchFormInfoService {
    @GET("entity/common/memberportal/app/matchform/MatchFormInfo")
    Single<MatchFormInfo> getMatchFormInfo(@NonNull @Query("Domain") String domain, @NonNull @Query("PersonId") String personId, @NonNull @Query("PublicMatchId") String publicMatchId);
}
