/*
 * Retrofit calls for one official bank account; both share the same path and are keyed by the
 * BankAccountNumber query parameter.
 */
package com.priverix.sportlinked.official.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialBankAccount;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OfficialBankAccountService {

    /**
     * A null oldBankAccountNumber makes Retrofit leave the query parameter off, and the account
     * data always travels in the body.
     */
    @POST("entity/common/memberportal/app/official/OfficialBankAccount")
    Single<OfficialBankAccount> insertOfficialBankAccount(@Nullable @Query("BankAccountNumber") String oldBankAccountNumber, @NonNull @Body OfficialBankAccount officialBankAccount);

    /**
     * Deletes by account number alone; a null number sends the request with no query parameter.
     */
    @DELETE("entity/common/memberportal/app/official/OfficialBankAccount")
    Single<OfficialBankAccount> removeOfficialBankAccount(@Nullable @Query("BankAccountNumber") String bankAccountNumber);
}
