/*
 * Carries the single IsPresent flag that Gson reads from JSON. It is Serializable so it can travel
 * in bundles.
 */
package com.priverix.sportlinked.presence.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether a person will be there.
 */
public class PresenceEntity implements Serializable {
    @SerializedName("IsPresent")
    @NonNull
    public Boolean isPresent;

    public PresenceEntity(@NonNull Boolean isPresent) {
        this.isPresent = isPresent;
    }
}
