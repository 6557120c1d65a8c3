/*
 * Retrofit endpoint that posts a RequestNewPassword as JSON; the request is sent only when the
 * returned Single is subscribed to.
 */
package com.priverix.sportlinked.registration.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.registration.logic.RequestNewPassword;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RequestNewPasswordService {
    @POST("entity/common/memberportal/app/registration/RequestNewPassword")
    Single<RequestNewPassword> insertRequestNewPassword(@NonNull @Body RequestNewPassword requestNewPassword);
}
