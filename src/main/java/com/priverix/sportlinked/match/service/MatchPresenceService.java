/*
 * Retrofit interface that sends a single presence by PUT, with no query parameters, and emits the
 * server's reply as a Single.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchPresence;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface MatchPresenceService {
    @PUT("entity/common/memberportal/app/match/MatchPresence")
    Single<MatchPresence> updateMatchPresence(@NonNull @Body MatchPresence matchPresence);
}
