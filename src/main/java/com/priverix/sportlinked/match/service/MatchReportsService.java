/*
 * Retrofit interface that fetches a match's reports as a Single; the team id is nullable, and
 * Retrofit leaves a null query parameter out of the URL.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchReports;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchReportsService {
    /**
     * Without a team the reports on both teams come back.
     */
    @GET("entity/common/memberportal/app/match/MatchReports")
    Single<MatchReports> getMatchReports(@NonNull @Query("PublicMatchId") String publicMatchId, @Nullable @Query("PublicTeamId") String publicTeamId);
}
