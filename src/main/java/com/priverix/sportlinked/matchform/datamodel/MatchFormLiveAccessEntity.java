/*
 * Built by the constructor with the match id, push id and push type, all required; pushStyle stays
 * null until set, and under Gson's default settings a null field is left out of the JSON.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How a device gets the live updates of a match: silently or as notifications.
 */
public class MatchFormLiveAccessEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("PushId")
    @NonNull
    public String pushId;
    @SerializedName("PushType")
    @NonNull
    public String pushType;
    @SerializedName("PushStyle")
    @Nullable
    public PushStyle pushStyle;

    public MatchFormLiveAccessEntity(@NonNull String publicMatchId, @NonNull String pushId, @NonNull String pushType) {
        this.publicMatchId = publicMatchId;
        this.pushId = pushId;
        this.pushType = pushType;
    }

    /**
     * Gson writes these by their constant names, SILENT or NOTIFICATION.
     */
    public enum PushStyle {
        SILENT,
        NOTIFICATION
    }
}
