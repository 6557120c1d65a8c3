/*
 * Single-field wrapper that Gson fills from the JSON key "Token".
 */
package com.priverix.sportlinked.video.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoPlayTokenEntity implements Serializable {
    @SerializedName("Token") @NonNull public String token;

    public VideoPlayTokenEntity(@NonNull final String token) {
        this.token = token;
    }
}
