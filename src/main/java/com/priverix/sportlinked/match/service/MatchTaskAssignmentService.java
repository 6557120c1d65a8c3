/*
 * Retrofit interface that sends one task assignment by PUT with no query parameters; the Single
 * emits what the server returns.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchTaskAssignment;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface MatchTaskAssignmentService {
    @PUT("entity/common/memberportal/app/match/MatchTaskAssignment")
    Single<MatchTaskAssignment> updateMatchTaskAssignment(@NonNull @Body MatchTaskAssignment matchTaskAssignment);
}
