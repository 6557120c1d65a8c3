/*
 * Retrofit call fetching the account's transfers; it takes no parameters.
 */
package com.priverix.sportlinked.user.service;

import com.priverix.sportlinked.user.logic.UserTransfers;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface UserTransfersService {
    @GET("entity/common/memberportal/app/user/UserTransfers")
    Single<UserTransfers> getUserTransfers();
}
