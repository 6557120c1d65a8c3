/*
 * Retrofit endpoint that fetches one program match item by its public match id. The id is sent as
 * the PublicMatchId query parameter, and the Single emits the item once.
 */
package com.priverix.sportlinked.program.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.logic.ProgramItemMatch;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProgramItemMatchService {
    @GET("entity/common/memberportal/app/program/ProgramItemMatch")
    Single<ProgramItemMatch> getProgramItemMatch(@NonNull @Query("PublicMatchId") String publicMatchId);
}
