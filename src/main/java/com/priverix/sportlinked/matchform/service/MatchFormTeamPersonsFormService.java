/*
 * Retrofit calls that read and replace a team persons form for a match. Both send the same five
 * query parameters, with IsHome and AsSecretary written as true or false. The PUT repeats those
 * parameters and adds the form as its body.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchFormTeamPersonsFormService {
    @GET("entity/common/memberportal/app/matchform/MatchFormTeamPersonsForm")
    Single<MatchFormTeamPersonsForm> getMatchFormTeamPersonsForm(@NonNull @Query("Domain") String domain, @NonNull @Query("PersonId") String personId, @NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("IsHome") Boolean isHome, @NonNull @Query("AsSecretary") Boolean asSecretary);

    @PUT("entity/common/memberportal/app/matchform/MatchFormTeamPersonsForm")
    Single<MatchFormTeamPersonsForm> updateMatchFormTeamPersonsForm(@NonNull @Query("Domain") String domain, @NonNull @Query("PersonId") String personId, @NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("IsHome") Boolean isHome, @NonNull @Query("AsSecretary") Boolean asSecretary, @NonNull @Body MatchFormTeamPersonsForm matchFormTeamPersonsForm);
}
