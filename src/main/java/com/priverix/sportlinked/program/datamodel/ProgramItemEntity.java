/*
 * Holds the fields common to program items, mapped by Gson from the keys named in the annotations,
 * and is Serializable, so it can be put in a Bundle. The constructor sets only id and timestamp;
 * detailsKey and endTimestamp are left to deserialization.
 */
package com.priverix.sportlinked.program.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An item of a program: a match, training, event, announcement, ... at a time. The details key
 * opens the item's details (for a match it is its public match id). Several items carry their own
 * "DetailsKey" and "EndTimestamp", so the program item's own ones have other keys.
 */
public class ProgramItemEntity implements Serializable {
    @SerializedName("Id")
    @NonNull
    public String id;
    @SerializedName("Timestamp")
    @NonNull
    public String timestamp;
    @SerializedName("Key")
    @NonNull
    public String detailsKey;
    /**
     * Null when the item has no end time.
     */
    @SerializedName("EndTime")
    @Nullable
    public String endTimestamp;

    public ProgramItemEntity(@NonNull String id, @NonNull String timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }
}
