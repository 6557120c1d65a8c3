/*
 * Retrofit endpoint that fetches every feature flag in one map keyed by flag name, read by
 * FeatureToggle.loadFeatureToggles.
 */
package com.priverix.sportlinked.featuretoggle.service;

import com.configcat.SettingsValue;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;

public interface FeatureToggleService {
    /**
     * Each flag's value under its key, e.g. {"MENU_SHOP": {"b": true}}.
     */
    @GET("entity/common/memberportal/app/featuretoggle/FeatureToggle")
    Single<Map<String, SettingsValue>> getFeatureToggles();
}
