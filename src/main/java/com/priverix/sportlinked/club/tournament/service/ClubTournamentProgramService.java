/*
 * Retrofit interface that loads a tournament's match programme with one GET, keyed by the
 * PublicTournamentId query parameter. The Single emits the parsed programme once or an error.
 */
package com.priverix.sportlinked.club.tournament.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubTournamentProgramService {
    @GET("entity/common/memberportal/app/club/ClubTournamentProgram")
    Single<ClubTournamentProgram> getClubTournamentProgram(@NonNull @Query("PublicTournamentId") String publicTournamentId);
}
