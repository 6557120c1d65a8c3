/*
 * Retrofit endpoint that posts a FailedLogin as the JSON body and reads the answer into the same
 * type.
 */
package com.priverix.sportlinked.registration.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.registration.logic.FailedLogin;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FailedLoginService {
    @POST("entity/common/memberportal/app/registration/FailedLogin")
    Single<FailedLogin> insertFailedLogin(@NonNull @Body FailedLogin failedLogin);
}
