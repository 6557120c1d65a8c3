/*
 * Retrofit calls that read and replace a match's live access record, keyed by public match id
 * together with a push id and push type. Both methods address the same path and differ only in
 * HTTP method.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.matchform.logic.MatchFormLiveAccess;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchFormLiveAccessService {
    @GET("entity/common/memberportal/app/matchform/MatchFormLiveAccess")
    Single<MatchFormLiveAccess> getMatchFormLiveAccess(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("PushId") String pushId, @NonNull @Query("PushType") String pushType);

    /**
     * The PUT sends the record as a Gson-serialized body and emits the record the server returns.
     */
    @PUT("entity/common/memberportal/app/matchform/MatchFormLiveAccess")
    Single<MatchFormLiveAccess> updateMatchFormLiveAccess(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("PushId") String pushId, @NonNull @Query("PushType") String pushType, @NonNull @Body MatchFormLiveAccess matchFormLiveAccess);
}
