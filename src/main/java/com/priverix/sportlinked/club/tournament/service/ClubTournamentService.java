/*
 * Retrofit interface that loads one tournament with a GET, passing its public id as the
 * PublicTournamentId query parameter. The Single emits once or fails.
 */
package com.priverix.sportlinked.club.tournament.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubTournamentService {
    @GET("entity/common/memberportal/app/club/ClubTournament")
    Single<ClubTournament> getClubTournament(@NonNull @Query("PublicTournamentId") String publicTournamentId);
}
