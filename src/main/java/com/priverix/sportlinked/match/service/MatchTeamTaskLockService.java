/*
 * Retrofit interface that sends a team task lock by PUT, body only and with no query parameters;
 * the Single emits the server's answer.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchTeamTaskLock;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface MatchTeamTaskLockService {
    @PUT("entity/common/memberportal/app/match/MatchTeamTaskLock")
    Single<MatchTeamTaskLock> updateMatchTeamTaskLock(@NonNull @Body MatchTeamTaskLock matchTeamTaskLock);
}
