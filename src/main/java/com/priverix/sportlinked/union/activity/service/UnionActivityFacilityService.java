/*
 * Describes, for Retrofit, a GET that looks up the facility of the activity given by
 * PublicActivityId and gives it through a Single.
 */
package com.priverix.sportlinked.union.activity.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.union.activity.logic.UnionActivityFacility;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UnionActivityFacilityService {
    @GET("entity/common/memberportal/app/union/UnionActivityFacility")
    Single<UnionActivityFacility> getUnionActivityFacility(@NonNull @Query("PublicActivityId") String publicActivityId);
}
