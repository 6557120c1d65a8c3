/*
 * Gson shape of one official entry: the person, the numbered position and an optional status.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An official taken off a match form: a club official is deleted, a union official cancelled
 * (dropped out, or did not show).
 */
public class MatchFormOfficialEntity implements Serializable {
    @SerializedName("PersonId")
    @NonNull
    public String personId;
    @SerializedName("Position")
    @NonNull
    public Integer position;
    /**
     * Null when the key is absent, which picks none of the three statuses.
     */
    @SerializedName("Status")
    @Nullable
    public Status status;

    public enum Status {
        DELETE,
        DROPOUT,
        DNSO
    }
}
