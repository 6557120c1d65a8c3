/*
 * The constructor takes all four parts, so an answer is complete when it is created: the match,
 * the team, the person and that person's MatchPresenceState. Gson writes each part under the key
 * shown above it.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchPresenceState;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One person's answer to a match's presence question.
 */
public class MatchPresenceEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("PublicTeamId")
    @NonNull
    public String publicTeamId;
    @SerializedName("PersonId")
    @NonNull
    public String personId;
    @SerializedName("MatchPresenceState")
    @NonNull
    public MatchPresenceState matchPresenceState;

    /**
     * Stores every argument as given, without checks or copies, so the state object stays shared
     * with the caller.
     */
    public MatchPresenceEntity(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull String personId, @NonNull MatchPresenceState matchPresenceState) {
        this.publicMatchId = publicMatchId;
        this.publicTeamId = publicTeamId;
        this.personId = personId;
        this.matchPresenceState = matchPresenceState;
    }
}
