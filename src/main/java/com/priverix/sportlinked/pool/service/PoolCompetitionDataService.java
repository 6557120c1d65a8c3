/*
 * Retrofit interface that fetches a pool's competition data by pool id as a single RxJava
 * emission. It asks for version 2 through both the header and the v query parameter, and Retrofit
 * appends PoolId after v=2.
 */
package com.priverix.sportlinked.pool.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.pool.logic.PoolCompetitionData;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface PoolCompetitionDataService {

    @Headers("X-Navajo-Version: 2")
    @GET("entity/common/memberportal/app/pool/PoolCompetitionData?v=2")
    Single<PoolCompetitionData> getPoolCompetitionData(@Query("PoolId") @NonNull Integer poolId);
}
