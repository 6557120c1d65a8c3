/*
 * Retrofit endpoint that looks up a club-planned match by its public match id. The Single emits
 * one ProgramItemMatch or an error.
 */
package com.priverix.sportlinked.program.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.logic.ProgramItemMatch;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A match of a club's own club-app, as the program item of a plain match.
 */
public interface ProgramItemMatchSportlinkClubService {
    /**
     * Only the path differs from ProgramItemMatchService; the same PublicMatchId query names the
     * match.
     */
    @GET("entity/common/memberportal/app/program/ProgramItemMatchSportlinkClub")
    Single<ProgramItemMatch> getProgramItemMatchSportlinkClub(@NonNull @Query("PublicMatchId") String publicMatchId);
}
