/*
 * Pairs a presence status with who set it, and Gson reads both as enum names from JSON.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A person's presence for a match; status is absent while the person has not answered.
 */
public class MatchPresenceStateEntity implements Serializable {
    @SerializedName("Status")
    @Nullable
    public Status status;
    @SerializedName("UpdateBy")
    @Nullable
    public UpdateBy updateBy;

    /**
     * Gson maps the status string to these constants by name; a name that is missing or not listed
     * leaves status null.
     */
    public enum Status {
        PRESENT,
        RESERVE,
        ABSENT
    }

    public enum UpdateBy {
        SELF,
        TEAMMANAGER
    }
}
