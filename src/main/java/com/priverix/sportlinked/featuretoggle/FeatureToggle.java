/*
 * Holds the feature flags as enum constants, each with a process-wide value. loadFeatureToggles
 * fetches the server's map, and update writes every flag from it, then passes the same map to
 * SponsorFeatureToggle. isEnabled falls back to the default wherever no value is held.
 */
package com.priverix.sportlinked.featuretoggle;

import android.content.Context;

import com.configcat.SettingsValue;
import com.priverix.sportlinked.featuretoggle.service.FeatureToggleService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.util.SponsorFeatureToggle;

import io.reactivex.Completable;

import java.util.Map;

/**
 * The app's feature flags. Each one keeps its default until loadFeatureToggles has read the
 * server's value under the flag's name.
 */
public enum FeatureToggle {
    /**
     * Every flag defaults to off.
     */
    MENU_SHOP(false),
    MENU_QUESTIONNAIRES(false),
    MY_TRAINER_LICENSES(false),
    SHOW_CONSENT_MATCH_REPORT(false),
    SHOW_MATCH_REPORTS(false),
    MATCH_EVENT_EDITOR(false),
    MATCH_MY_TEAM_OVERVIEW(false),
    TEAM_MY_TEAM_OVERVIEW(false),
    TEAM_TASKS_MODULE(false),
    OFFICIAL_COMMUNICATION_BUTTONS(false);

    public final boolean defaultValue;
    /**
     * Null means no server value, so isEnabled returns defaultValue.
     */
    private Boolean value;

    FeatureToggle(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isEnabled() {
        return value != null ? value : defaultValue;
    }

    /**
     * The server's value of the flag, or null when it names none or no boolean.
     */
    public static Boolean serverValue(Map<String, SettingsValue> values, Enum<?> flag) {
        // Looked up by the constant's name, e.g. MENU_SHOP.
        SettingsValue settingsValue = values.get(flag.name());
        return settingsValue != null ? settingsValue.getBooleanValue() : null;
    }

    /**
     * Loads every flag, this enum's and SponsorFeatureToggle's. A failed load completes all the
     * same: the flags then keep the values they had.
     */
    public static Completable loadFeatureToggles(Context context) {
        // The map is applied in doOnSuccess and then dropped, so callers only learn that loading
        // has ended.
        return HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrStale())
                .create(FeatureToggleService.class)
                .getFeatureToggles()
                .doOnSuccess(FeatureToggle::update)
                .ignoreElement()
                .onErrorComplete();
    }

    private static void update(Map<String, SettingsValue> values) {
        for (FeatureToggle toggle : values()) {
            // Each flag is overwritten, so a flag missing from a new reply goes back to its
            // default even if an earlier load set it.
            toggle.value = serverValue(values, toggle);
        }
        SponsorFeatureToggle.update(values);
    }
}
