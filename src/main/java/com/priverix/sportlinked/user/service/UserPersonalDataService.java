/*
 * Retrofit calls that read and write personal data. UserConsentViewModel loads with nulls and
 * writes the changed object back through the same address.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.UserPersonalData;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserPersonalDataService {
    /**
     * A null domain and personId mean the signed-in user.
     */
    @GET("entity/common/memberportal/app/user/UserPersonalData")
    Single<UserPersonalData> getUserPersonalData(@Nullable @Query("Domain") String domain, @Nullable @Query("PersonId") String personId);

    /**
     * Sends the whole object, not only the changes, and emits the server's copy, which
     * UserConsentViewModel keeps in place of its own.
     */
    @PUT("entity/common/memberportal/app/user/UserPersonalData")
    Single<UserPersonalData> updateUserPersonalData(@Nullable @Query("Domain") String domain, @Nullable @Query("PersonId") String personId, @NonNull @Body UserPersonalData userPersonalData);
}
