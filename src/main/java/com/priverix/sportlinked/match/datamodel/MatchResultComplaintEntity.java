/*
 * Holds a complaint about a match result: the match's public id and the free text. Both are given
 * to the constructor and written by Gson under the keys PublicMatchId and Text.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchResultComplaintEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("Text")
    @NonNull
    public String text;

    public MatchResultComplaintEntity(@NonNull String publicMatchId, @NonNull String text) {
        this.publicMatchId = publicMatchId;
        this.text = text;
    }
}
