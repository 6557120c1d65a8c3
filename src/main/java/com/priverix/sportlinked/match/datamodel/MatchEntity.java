/*
 * Holds a match as Gson reads it, each field under the JSON name given by SerializedName, and is
 * Serializable so it can be passed in bundles. The constructor fills the six required fields;
 * externalMatchId, pool and status stay null until set or parsed.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchEntity implements Serializable {

    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("MatchId")
    @NonNull
    public Integer matchId;
    @SerializedName("MatchDateTime")
    @NonNull
    public String matchDateTime;
    @SerializedName("Description")
    @NonNull
    public String description;
    @SerializedName("HomeTeam")
    @NonNull
    public Team homeTeam;
    @SerializedName("AwayTeam")
    @NonNull
    public Team awayTeam;
    @SerializedName("ExternalMatchId")
    @Nullable
    public String externalMatchId;
    @SerializedName("Pool")
    @Nullable
    public Pool pool;
    /**
     * Absent for a match that has not been played.
     */
    @SerializedName("Status")
    @Nullable
    public Status status;

    public MatchEntity(@NonNull String publicMatchId, @NonNull Integer matchId, @NonNull String matchDateTime, @NonNull String description, @NonNull Team homeTeam, @NonNull Team awayTeam) {
        this.publicMatchId = publicMatchId;
        this.matchId = matchId;
        this.matchDateTime = matchDateTime;
        this.description = description;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
    }

    /**
     * Gson matches the JSON status string to these constant names.
     */
    public enum Status {
        PLANNED,
        PLAYED,
        PLAYED_AFTER_EXTENSION,
        CANCELLED,
        SUSPENDED
    }
}
