/*
 * Retrofit call fetching UserDigitalPass. Retrofit leaves out PersonId or TrainerLicenses when
 * either is null, so both can be omitted.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.UserDigitalPass;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserDigitalPassService {
    @GET("entity/common/memberportal/app/user/UserDigitalPass")
    Single<UserDigitalPass> getUserDigitalPass(@Nullable @Query("PersonId") String personId, @Nullable @Query("TrainerLicenses") Boolean trainerLicenses);
}
