/*
 * Retrofit endpoint that posts a new account as JSON and reads the response back into an Account.
 */
package com.priverix.sportlinked.registration.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.registration.logic.Account;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccountService {
    @POST("entity/common/memberportal/app/registration/Account")
    Single<Account> insertAccount(@NonNull @Body Account account);
}
