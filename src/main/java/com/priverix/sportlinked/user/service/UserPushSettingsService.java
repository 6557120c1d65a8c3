/*
 * Retrofit read and write of UserPushSettings as one whole object. The PUT sends every setting in
 * the body and emits the server's answer.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.logic.UserPushSettings;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface UserPushSettingsService {
    @GET("entity/common/memberportal/app/user/UserPushSettings")
    Single<UserPushSettings> getUserPushSettings();

    @PUT("entity/common/memberportal/app/user/UserPushSettings")
    Single<UserPushSettings> updateUserPushSettings(@NonNull @Body UserPushSettings userPushSettings);
}
