/*
 * Retrofit interface that loads a tournament's news with one GET, keyed by the PublicTournamentId
 * query parameter. The Single emits ClubTournamentNews once or an error.
 */
package com.priverix.sportlinked.club.tournament.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentNews;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubTournamentNewsService {
    @GET("entity/common/memberportal/app/club/ClubTournamentNews")
    Single<ClubTournamentNews> getClubTournamentNews(@NonNull @Query("PublicTournamentId") String publicTournamentId);
}
