/*
 * Retrofit interface: one GET returns the whole country list, parsed as CountryCodes.
 */
package com.priverix.sportlinked.address.service;

import com.priverix.sportlinked.address.logic.CountryCodes;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface CountryCodesService {
    @GET("entity/common/memberportal/app/address/CountryCodes")
    Single<CountryCodes> getCountryCodes();
}
