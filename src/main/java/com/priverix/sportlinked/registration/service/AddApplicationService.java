/*
 * Retrofit endpoint that posts an AddApplication as the JSON body and emits the parsed response,
 * or an error for a non-2xx status.
 */
package com.priverix.sportlinked.registration.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.registration.logic.AddApplication;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddApplicationService {
    @POST("entity/common/memberportal/app/registration/AddApplication")
    Single<AddApplication> insertAddApplication(@NonNull @Body AddApplication addApplication);
}
