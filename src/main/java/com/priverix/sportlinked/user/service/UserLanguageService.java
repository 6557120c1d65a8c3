/*
 * Retrofit PUT that sends the language twice, as the Language query and inside the body, and gets
 * a UserLanguage back.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.logic.UserLanguage;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserLanguageService {
    @PUT("entity/common/memberportal/app/user/UserLanguage")
    Single<UserLanguage> updateUserLanguage(@NonNull @Query("Language") String language, @NonNull @Body UserLanguage userLanguage);
}
