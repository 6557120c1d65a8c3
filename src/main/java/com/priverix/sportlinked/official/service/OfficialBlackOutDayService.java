/*
 * Retrofit interface that adds and removes an official's black-out periods on one path. Both calls
 * return a period.
 */
package com.priverix.sportlinked.official.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A black-out day is named by its person, start, end and remark.
 */
public interface OfficialBlackOutDayService {
    /**
     * The period travels both as query values and as the JSON body. Retrofit leaves a null
     * PersonId or Info out of the URL.
     */
    @POST("entity/common/memberportal/app/official/OfficialBlackOutDay")
    Single<OfficialBlackOutDay> insertOfficialBlackOutDay(@Nullable @Query("PersonId") String personId, @NonNull @Query("StartDateTime") String startDateTime,
                                                          @NonNull @Query("EndDateTime") String endDateTime, @Nullable @Query("Info") String info,
                                                          @NonNull @Body OfficialBlackOutDay officialBlackOutDay);

    /**
     * Deletion sends no body, so the query values alone, remark included, must match the stored
     * period.
     */
    @DELETE("entity/common/memberportal/app/official/OfficialBlackOutDay")
    Single<OfficialBlackOutDay> removeOfficialBlackOutDay(@Nullable @Query("PersonId") String personId, @NonNull @Query("StartDateTime") String startDateTime,
                                                          @NonNull @Query("EndDateTime") String endDateTime, @Nullable @Query("Info") String info);
}
