/*
 * Retrofit endpoints that all address the same match-event path, differ only by HTTP verb, and
 * each return an RxJava Single.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchEvent;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The events of a played match, as the match event editor adds, changes and removes them.
 */
public interface MatchEventService {
    /**
     * A new event sends no event id in the query; only the match id and the body go out.
     */
    @POST("entity/common/memberportal/app/match/MatchEvent")
    Single<MatchEvent> insertMatchEvent(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Body MatchEvent matchEvent);

    /**
     * Update and delete pick the event by its integer EventId alongside the match id; delete sends
     * no body.
     */
    @PUT("entity/common/memberportal/app/match/MatchEvent")
    Single<MatchEvent> updateMatchEvent(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("EventId") Integer eventId, @NonNull @Body MatchEvent matchEvent);

    @DELETE("entity/common/memberportal/app/match/MatchEvent")
    Single<MatchEvent> removeMatchEvent(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("EventId") Integer eventId);
}
