/*
 * Retrofit reads and writes of a match's goal scorers on one path: GET fetches them by match id,
 * and PUT sends the edited object back and emits the server's reply.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchGoalScorers;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchGoalScorersService {
    @GET("entity/common/memberportal/app/match/MatchGoalScorers")
    Single<MatchGoalScorers> getMatchGoalScorers(@NonNull @Query("PublicMatchId") String publicMatchId);

    @PUT("entity/common/memberportal/app/match/MatchGoalScorers")
    Single<MatchGoalScorers> updateMatchGoalScorers(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Body MatchGoalScorers matchGoalScorers);
}
