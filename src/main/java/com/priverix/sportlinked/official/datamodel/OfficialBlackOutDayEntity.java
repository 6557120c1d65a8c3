/*
 * Gson mapping for one black-out period, shared by the list, the editor and the service calls.
 * Start and end are server timestamp strings that OfficialBlackOutDay rewrites in place; the two
 * optional remarks follow them.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A period in which an official cannot be assigned to matches, from startDateTime up to
 * endDateTime (server timestamps).
 */
public class OfficialBlackOutDayEntity implements Serializable {
    @SerializedName("StartDateTime")
    @NonNull
    public String startDateTime;

    @SerializedName("EndDateTime")
    @NonNull
    public String endDateTime;

    /**
     * The official's own remark.
     */
    @SerializedName("Info")
    @Nullable
    public String info;

    /**
     * A remark by the union, which the official cannot change.
     */
    @SerializedName("UnionInfo")
    @Nullable
    public String unionInfo;

    /**
     * Both remarks start as null, so a new period has neither remark until one is set.
     */
    public OfficialBlackOutDayEntity(@NonNull String startDateTime, @NonNull String endDateTime) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
    }
}
