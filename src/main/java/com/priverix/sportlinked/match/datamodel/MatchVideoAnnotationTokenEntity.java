/*
 * Holds the token as one opaque string that Gson reads under the key Token.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gives the video recorder app the right to annotate the match's videos.
 */
public class MatchVideoAnnotationTokenEntity implements Serializable {
    @SerializedName("Token")
    @NonNull
    public String token;
}
