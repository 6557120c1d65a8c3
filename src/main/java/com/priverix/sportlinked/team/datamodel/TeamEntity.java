/*
 * Holds one team as Gson reads it from JSON: each field comes from the key named in its
 * @SerializedName, and the team's club is nested as a Club. Because it is Serializable, Java
 * serialization can write it, but only if Club is serializable too.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamEntity implements Serializable {
    /**
     * Gson matches the JSON string to a constant by its exact name, such as "Mixed". A string that
     * matches no constant is read as null, not as Unknown.
     */
    public enum Gender {
        Male,
        Female,
        Mixed,
        Unknown
    }

    @SerializedName("PublicTeamId")
    @NonNull
    public String publicTeamId;

    @SerializedName("TeamName")
    @NonNull
    public String teamName;

    @SerializedName("SportDescription")
    @Nullable
    public String sportDescription;

    @SerializedName("Code")
    @Nullable
    public String code;

    @SerializedName("InvitationCode")
    @Nullable
    public String invitationCode;

    @SerializedName("Count")
    @Nullable
    public Boolean count;

    @SerializedName("Gender")
    @NonNull
    public Gender gender;

    @SerializedName("Club")
    @NonNull
    public Club club;

    public TeamEntity(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                      @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                      @NonNull Gender gender, @NonNull Club club) {
        this.publicTeamId = publicTeamId;
        this.teamName = teamName;
        this.sportDescription = sportDescription;
        this.code = code;
        this.invitationCode = invitationCode;
        this.count = count;
        this.gender = gender;
        this.club = club;
    }
}
