/*
 * Retrofit GET call that fetches one match's video annotation token, passing its public id as the
 * PublicMatchId query and emitting the result as an RxJava Single.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchVideoAnnotationToken;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchVideoAnnotationTokenService
{
    @GET("entity/common/memberportal/app/match/MatchVideoAnnotationToken")
    Single<MatchVideoAnnotationToken> getMatchVideoAnnotationToken(@NonNull @Query("PublicMatchId") String publicMatchId);
}
