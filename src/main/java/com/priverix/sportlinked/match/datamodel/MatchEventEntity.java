/*
 * Carries the JSON fields of one match event, and MatchEvent extends it with the logic that reads
 * these fields. Gson maps each field by its @SerializedName key. Because the class is
 * Serializable, an event can be passed on as a whole.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchEventDetail;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One event of a match. A new event has only its match; period, time, team, person and type are
 * filled in as they become known. OtherPersonId is the player coming on in a substitution.
 */
public class MatchEventEntity implements Serializable {
    @SerializedName("EventId")
    @Nullable
    public Integer eventId;
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("PeriodId")
    @Nullable
    public Integer periodId;
    /**
     * Kept as text; MatchEvent.offsetTimeAsInt turns it into a number and treats a null or
     * non-numeric value as 0.
     */
    @SerializedName("OffsetTime")
    @Nullable
    public String offsetTime;
    @SerializedName("PublicTeamId")
    @Nullable
    public String publicTeamId;
    @SerializedName("PersonId")
    @Nullable
    public String personId;
    @SerializedName("OtherPersonId")
    @Nullable
    public String otherPersonId;
    @SerializedName("RoleId")
    @Nullable
    public String roleId;
    /**
     * Holds the code string of a MatchEventType, which MatchEvent reads and writes through
     * getMatchEventType and setMatchEventType.
     */
    @SerializedName("TypeOfEvent")
    @Nullable
    public String typeOfEvent;
    @SerializedName("EventDescription")
    @Nullable
    public String eventDescription;
    /**
     * Starts as an empty list, so details can be added without a null check; its elements are the
     * MatchEventDetail subclass, so Gson builds those.
     */
    @SerializedName("MatchEventDetail")
    @NonNull
    public List<MatchEventDetail> matchEventDetailsList = new ArrayList<>();

    public MatchEventEntity(@NonNull String publicMatchId) {
        this.publicMatchId = publicMatchId;
    }
}
