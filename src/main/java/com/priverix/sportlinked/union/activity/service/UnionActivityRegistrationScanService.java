/*
 * Describes, for Retrofit, a POST that sends one scan as the request body, with the domain, person
 * and activity as required query parameters, and gives back through a Single the scan parsed from
 * the answer.
 */
package com.priverix.sportlinked.union.activity.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.union.activity.logic.UnionActivityRegistrationScan;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UnionActivityRegistrationScanService {
    @POST("entity/common/memberportal/app/union/UnionActivityRegistrationScan")
    Single<UnionActivityRegistrationScan> insertUnionActivityRegistrationScan(@NonNull @Query("Domain") String domain, @NonNull @Query("PersonId") String personId, @NonNull @Query("PublicActivityId") String publicActivityId, @NonNull @Body UnionActivityRegistrationScan unionActivityRegistrationScan);
}
