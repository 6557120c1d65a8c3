/*
 * Retrofit calls that fetch and store a match's events form at one path. The GET requires domain
 * and person id, while the PUT accepts either as null.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchFormMatchEventsFormService {
    @GET("entity/common/memberportal/app/matchform/MatchFormMatchEventsForm")
    Single<MatchFormMatchEventsForm> getMatchFormMatchEventsForm(@NonNull @Query("Domain") String domain, @NonNull @Query("PersonId") String personId, @NonNull @Query("PublicMatchId") String publicMatchId);

    /**
     * Sends the match's events, with the match status when the match is finished or cancelled.
     */
    @PUT("entity/common/memberportal/app/matchform/MatchFormMatchEventsForm")
    Single<MatchFormMatchEventsForm> updateMatchFormMatchEventsForm(@Nullable @Query("Domain") String domain, @Nullable @Query("PersonId") String personId, @NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Body MatchFormMatchEventsForm matchFormMatchEventsForm);
}
