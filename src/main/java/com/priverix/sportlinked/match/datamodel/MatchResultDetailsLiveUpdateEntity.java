/*
 * Carries the live flag, the two scores and the event list as Gson reads them from one response.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchResultScore;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The part of the result details that changes while a match is live.
 */
public class MatchResultDetailsLiveUpdateEntity implements Serializable {
    @SerializedName("IsLive")
    @NonNull
    public Boolean isLive;
    /**
     * The scores and the events may each be null, so readers check them before use; isLive is the
     * only field marked non-null.
     */
    @SerializedName("HomeResult")
    @Nullable
    public MatchResultScore homeResult;
    @SerializedName("AwayResult")
    @Nullable
    public MatchResultScore awayResult;
    @SerializedName("MatchEvents")
    @Nullable
    public MatchEvents matchEvents;
}
