/*
 * Retrofit call fetching a person's program, which holds items such as volunteer tasks. A null
 * History leaves that parameter out.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.UserProgram;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserProgramService {
    /**
     * A null domain and personId mean the signed-in user.
     */
    @GET("entity/common/memberportal/app/user/UserProgram")
    Single<UserProgram> getUserProgram(@Nullable @Query("Domain") String domain, @Nullable @Query("PersonId") String personId, @Nullable @Query("History") Boolean history);
}
