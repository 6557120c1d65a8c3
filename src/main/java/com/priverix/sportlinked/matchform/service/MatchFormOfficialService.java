/*
 * Retrofit calls that remove an official from, or put one on, a position of a match form. Both use
 * one path and identify the match and the acting person by query parameters.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.MatchFormOfficial;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MatchFormOfficialService {
    /**
     * Takes the official off the position; a union official with the status (DROPOUT or DNSO).
     */
    @DELETE("entity/common/memberportal/app/matchform/MatchFormOfficial")
    Single<MatchFormOfficial> removeMatchFormOfficial(@NonNull @Query("Domain") String domain, @NonNull @Query("PersonId") String personId, @NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("OfficialPersonId") String officialPersonId, @NonNull @Query("Position") Integer position, @Nullable @Query("Status") String status);

    /**
     * Puts the official (PersonId) on the position of the match form.
     */
    @POST("entity/common/memberportal/app/matchform/MatchFormOfficial")
    Single<MatchFormOfficial> insertMatchFormOfficial(@NonNull @Query("Domain") String domain, @NonNull @Query("PersonId") String personId, @NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Body MatchFormOfficial matchFormOfficial);
}
