/*
 * Names one person for one match and team, with the MatchTransportState to record for them. The
 * constructor takes all four values, so the object is complete when it is created.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchTransportState;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One person's choice of transport to a match.
 */
public class MatchTransportEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("PublicTeamId")
    @NonNull
    public String publicTeamId;
    @SerializedName("PersonId")
    @NonNull
    public String personId;
    @SerializedName("MatchTransportState")
    @NonNull
    public MatchTransportState matchTransportState;

    /**
     * Stores the arguments as given, without checks or copies, so the state object stays shared
     * with the caller.
     */
    public MatchTransportEntity(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull String personId, @NonNull MatchTransportState matchTransportState) {
        this.publicMatchId = publicMatchId;
        this.publicTeamId = publicTeamId;
        this.personId = personId;
        this.matchTransportState = matchTransportState;
    }
}
