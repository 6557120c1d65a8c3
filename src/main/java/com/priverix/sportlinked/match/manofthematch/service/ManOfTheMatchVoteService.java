/*
 * Retrofit interface posting a vote; the match, team and person ids go both as query parameters
 * and inside the JSON body, and the Single emits the vote the server returns.
 */
package com.priverix.sportlinked.match.manofthematch.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.manofthematch.logic.ManOfTheMatchVote;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ManOfTheMatchVoteService {
    @POST("entity/common/memberportal/app/match/ManOfTheMatchVote")
    Single<ManOfTheMatchVote> insertManOfTheMatchVote(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("PublicTeamId") String publicTeamId, @NonNull @Query("PersonId") String personId, @NonNull @Body ManOfTheMatchVote manOfTheMatchVote);
}
