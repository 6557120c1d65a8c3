/*
 * Retrofit interface that fetches a tournament's competition data with one GET on the entity API.
 * The public tournament id is sent as the PublicTournamentId query parameter, and the Single emits
 * the parsed object once or an error.
 */
package com.priverix.sportlinked.club.tournament.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentCompetitionData;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubTournamentCompetitionDataService {
    @GET("entity/common/memberportal/app/club/ClubTournamentCompetitionData")
    Single<ClubTournamentCompetitionData> getClubTournamentCompetitionData(@NonNull @Query("PublicTournamentId") String publicTournamentId);
}
