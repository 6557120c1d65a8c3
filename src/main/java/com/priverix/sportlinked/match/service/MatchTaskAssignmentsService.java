/*
 * Retrofit interface that sends the MatchTaskAssignments object by PUT in one body, with no query
 * parameters, and returns the reply as a Single.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchTaskAssignments;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface MatchTaskAssignmentsService {
    @PUT("entity/common/memberportal/app/match/MatchTaskAssignments")
    Single<MatchTaskAssignments> updateMatchTaskAssignments(@NonNull @Body MatchTaskAssignments matchTaskAssignments);
}
