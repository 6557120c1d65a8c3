/*
 * Retrofit reads and writes of one team's presence list for a match; both calls need the match and
 * team ids as query parameters and return RxJava Singles.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchPresenceList;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchPresenceListService {
    @GET("entity/common/memberportal/app/match/MatchPresenceList")
    Single<MatchPresenceList> getMatchPresenceList(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("PublicTeamId") String publicTeamId);

    /**
     * The whole edited list goes back in the body, and the Single emits the server's response.
     */
    @PUT("entity/common/memberportal/app/match/MatchPresenceList")
    Single<MatchPresenceList> updateMatchPresenceList(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("PublicTeamId") String publicTeamId, @NonNull @Body MatchPresenceList matchPresenceList);
}
