/*
 * Retrofit GET with no parameters that emits the financial details once as an
 * OfficialFinancialDetails through an RxJava Single.
 */
package com.priverix.sportlinked.official.service;

import com.priverix.sportlinked.official.logic.OfficialFinancialDetails;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface OfficialFinancialDetailsService {

    @GET("entity/common/memberportal/app/official/OfficialFinancialDetails")
    Single<OfficialFinancialDetails> getOfficialFinancialDetails();
}
