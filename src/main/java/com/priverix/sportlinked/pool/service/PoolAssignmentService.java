/*
 * Declares the Retrofit call that reads a pool's team assignments. The pool id is sent as the
 * query parameter PoolId, and the answer arrives once as an RxJava Single.
 */
package com.priverix.sportlinked.pool.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.pool.logic.PoolAssignment;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PoolAssignmentService {
    @GET("entity/common/memberportal/app/pool/PoolAssignment")
    Single<PoolAssignment> getPoolAssignment(@NonNull @Query("PoolId") Integer poolId);
}
