/*
 * Retrofit interface for reading and replacing an official's weekly availability on one path. Both
 * calls take an optional PersonId query and return the availability the server sends back.
 */
package com.priverix.sportlinked.official.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialAvailability;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface OfficialAvailabilityService {
    /**
     * Retrofit leaves a null PersonId out of the URL.
     */
    @GET("entity/common/memberportal/app/official/OfficialAvailability")
    Single<OfficialAvailability> getOfficialAvailability(@Nullable @Query("PersonId") String personId);

    /**
     * A null personId means the signed-in official.
     */
    @PUT("entity/common/memberportal/app/official/OfficialAvailability")
    Single<OfficialAvailability> updateOfficialAvailability(@Nullable @Query("PersonId") String personId, @NonNull @Body OfficialAvailability officialAvailability);
}
