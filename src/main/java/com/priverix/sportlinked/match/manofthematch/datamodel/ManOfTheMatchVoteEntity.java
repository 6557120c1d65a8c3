/*
 * Serializable vote naming one person of one team in one match; the Gson names map each field to
 * the server's capitalized JSON keys.
 */
package com.priverix.sportlinked.match.manofthematch.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ManOfTheMatchVoteEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("PublicTeamId")
    @NonNull
    public String publicTeamId;
    @SerializedName("PersonId")
    @NonNull
    public String personId;

    /**
     * Stores the three ids as given, with no check beyond the non-null annotations.
     */
    public ManOfTheMatchVoteEntity(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull String personId) {
        this.publicMatchId = publicMatchId;
        this.publicTeamId = publicTeamId;
        this.personId = personId;
    }
}
