/*
 * Retrofit call fetching tournament participations as UserTournaments. A null Domain or PersonId
 * is left out of the query.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.UserTournaments;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserTournamentsService {
    /**
     * A null domain and personId mean the signed-in user.
     */
    @GET("entity/common/memberportal/app/user/UserTournaments")
    Single<UserTournaments> getUserTournaments(@Nullable @Query("Domain") String domain, @Nullable @Query("PersonId") String personId);
}
