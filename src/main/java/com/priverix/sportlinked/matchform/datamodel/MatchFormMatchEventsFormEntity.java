/*
 * Gson shape of the match events form: the match id and details, the periods, the events and an
 * optional status, Serializable so it can be passed in a Bundle.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.datamodel.MatchEntity;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The events of a match as entered on the match form, with the match's periods.
 */
public class MatchFormMatchEventsFormEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("Details")
    @NonNull
    public MatchFormInfo.Details details;
    /**
     * Periods and events are separate objects here; the events are not nested inside the periods.
     */
    @SerializedName("MatchPeriod")
    @NonNull
    public List<MatchPeriod> matchPeriodList;
    @SerializedName("MatchEvents")
    @NonNull
    public MatchEvents matchEvents;
    /**
     * Set when the match is finished or cancelled on the form.
     */
    @SerializedName("Status")
    @Nullable
    public MatchEntity.Status status;
}
