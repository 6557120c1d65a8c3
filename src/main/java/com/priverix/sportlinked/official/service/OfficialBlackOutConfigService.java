/*
 * Retrofit interface with one call that fetches the black-out limits and takes no parameters.
 */
package com.priverix.sportlinked.official.service;

import com.priverix.sportlinked.official.logic.OfficialBlackOutConfig;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface OfficialBlackOutConfigService {
    @GET("entity/common/memberportal/app/official/OfficialBlackOutConfig")
    Single<OfficialBlackOutConfig> getOfficialBlackOutConfig();
}
