/*
 * Retrofit interface that fetches a pool's video channels by pool id as an RxJava Single. Unlike
 * the competition data call, it sends no version header.
 */
package com.priverix.sportlinked.pool.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.pool.logic.PoolVideoChannels;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PoolVideoChannelsService {

    @GET("entity/common/memberportal/app/pool/PoolVideoChannels")
    Single<PoolVideoChannels> getPoolVideoChannels(@Query("PoolId") @NonNull Integer poolId);
}
