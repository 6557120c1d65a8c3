/*
 * Single Retrofit GET whose query always carries PersonId and PublicTeamId, and carries
 * PublicMatchId only when it is not null, since Retrofit omits null query values. The Single emits
 * one PersonPlayAuthorization or the request error.
 */
package com.priverix.sportlinked.person.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.logic.PersonPlayAuthorization;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A player's play authorization for a team: the matches played for each team against the maximum,
 * for a match when one is given.
 */
public interface PersonPlayAuthorizationService {
    @GET("entity/common/memberportal/app/person/PersonPlayAuthorization")
    Single<PersonPlayAuthorization> getPersonPlayAuthorization(@NonNull @Query("PersonId") String personId, @NonNull @Query("PublicTeamId") String publicTeamId,
                                                               @Nullable @Query("PublicMatchId") String publicMatchId);
}
