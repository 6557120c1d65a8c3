/*
 * Describes, for Retrofit, the read and the write of an activity's registrations on one path, told
 * apart by GET and PUT. Both take domain, person and activity as required query parameters; the
 * PUT also sends the whole registrations object as the body, and each Single gives the
 * registrations parsed from the answer.
 */
package com.priverix.sportlinked.union.activity.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.union.activity.logic.UnionActivityRegistrations;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UnionActivityRegistrationsService {
    @GET("entity/common/memberportal/app/union/UnionActivityRegistrations")
    Single<UnionActivityRegistrations> getUnionActivityRegistrations(@NonNull @Query("Domain") String domain, @NonNull @Query("PersonId") String personId, @NonNull @Query("PublicActivityId") String publicActivityId);

    @PUT("entity/common/memberportal/app/union/UnionActivityRegistrations")
    Single<UnionActivityRegistrations> updateUnionActivityRegistrations(@NonNull @Query("Domain") String domain, @NonNull @Query("PersonId") String personId, @NonNull @Query("PublicActivityId") String publicActivityId, @NonNull @Body UnionActivityRegistrations unionActivityRegistrations);
}
