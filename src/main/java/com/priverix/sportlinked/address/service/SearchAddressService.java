/*
 * Looks up the address for a zip code. Retrofit leaves out a query parameter whose value is null,
 * so CountryCode can be omitted.
 */
package com.priverix.sportlinked.address.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.address.logic.SearchAddress;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchAddressService {
    @GET("entity/common/memberportal/app/address/SearchAddress")
    Single<SearchAddress> getSearchAddress(@NonNull @Query("ZipCode") String zipCode, @Nullable @Query("CountryCode") String countryCode);
}
