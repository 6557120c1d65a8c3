/*
 * Retrofit interface that sends one person's MatchTransport by PUT, with its ids carried in the
 * body only; the Single emits the reply.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchTransport;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface MatchTransportService {
    @PUT("entity/common/memberportal/app/match/MatchTransport")
    Single<MatchTransport> updateMatchTransport(@NonNull @Body MatchTransport matchTransport);
}
