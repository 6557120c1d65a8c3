/*
 * Gson fills every field from JSON, and all of them are marked @NonNull, so code that reads a
 * period expects an id, a description, a play time and a play flag.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A phase of the match. A play period lasts playTime (in the units of the event offsets); breaks
 * are periods too, with isPlayPeriod false.
 */
public class MatchPeriodEntity implements Serializable {
    /**
     * Events point to their period through MatchEventEntity.periodId, and MatchEvents.group starts
     * a new run whenever this id changes from one event to the next.
     */
    @SerializedName("PeriodId")
    @NonNull
    public Integer periodId;
    @SerializedName("Description")
    @NonNull
    public String description;
    @SerializedName("PlayTime")
    @NonNull
    public Integer playTime;
    @SerializedName("IsPlayPeriod")
    @NonNull
    public Boolean isPlayPeriod;
}
