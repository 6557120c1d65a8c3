/*
 * Retrofit interface that fetches, as an RxJava Single, the persons of one team who can be voted
 * best of one match, with both ids sent as query parameters.
 */
package com.priverix.sportlinked.match.manofthematch.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.manofthematch.logic.ManOfTheMatchElection;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ManOfTheMatchElectionService {
    @GET("entity/common/memberportal/app/match/ManOfTheMatchElection")
    Single<ManOfTheMatchElection> getManOfTheMatchElection(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("PublicTeamId") String publicTeamId);
}
