/*
 * Retrofit calls on the signed-in account, which no parameter names. They read it, replace it with
 * a whole User, or delete it, and each emits a User.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.logic.User;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface UserService {
    @GET("entity/common/memberportal/app/user/User")
    Single<User> getUser();

    @PUT("entity/common/memberportal/app/user/User")
    Single<User> updateUser(@NonNull @Body User user);

    /**
     * Removes the signed-in account.
     */
    @DELETE("entity/common/memberportal/app/user/User")
    Single<User> removeUser();
}
