/*
 * Retrofit call fetching one person's competition data, the input that UserCompetitionDataMapper
 * turns into team rows. A null Extended is left out of the query.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.UserCompetitionData;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserCompetitionDataService {
    /**
     * A null personId means the signed-in user.
     */
    @GET("entity/common/memberportal/app/user/UserCompetitionData")
    Single<UserCompetitionData> getUserCompetitionData(@Nullable @Query("PersonId") String personId, @Nullable @Query("Extended") Boolean extended);
}
