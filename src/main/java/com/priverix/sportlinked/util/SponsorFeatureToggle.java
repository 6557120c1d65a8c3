/*
 * Each constant keeps a server value beside its default, and isEnabled prefers the server value
 * once update has set one.
 */
package com.priverix.sportlinked.util;

import com.configcat.SettingsValue;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;

import java.util.Map;

/**
 * The flags of the sponsor features, loaded along with FeatureToggle's.
 */
public enum SponsorFeatureToggle {
    SPONSOR_ATTENDANCE(false);

    public final boolean defaultValue;
    /**
     * Null until update runs, and shared by the whole process because it is enum state.
     */
    private Boolean value;

    SponsorFeatureToggle(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isEnabled() {
        return value != null ? value : defaultValue;
    }

    public static void update(Map<String, SettingsValue> values) {
        for (SponsorFeatureToggle toggle : values()) {
            // Every toggle is overwritten on each update, and a null result brings back the
            // default.
            toggle.value = FeatureToggle.serverValue(values, toggle);
        }
    }
}
