/*
 * Retrofit call fetching club modules. Retrofit leaves a null Domain or PersonId out of the URL.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.UserClubModules;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserClubModulesService {
    @GET("entity/common/memberportal/app/user/UserClubModules")
    Single<UserClubModules> getUserClubModules(@Nullable @Query("Domain") String domain, @Nullable @Query("PersonId") String personId);
}
