/*
 * Gson model of a stored image reference, addressed by its JSON Bucket and Hash fields together.
 * It is Serializable so it can be passed in bundles or intents.
 */
package com.priverix.sportlinked.image.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image in the binary store, addressed by its bucket and hash.
 */
public class Image implements Serializable {
    @SerializedName("Bucket")
    @NonNull
    public String bucket;

    @SerializedName("Hash")
    @NonNull
    public String hash;

    public Image(@NonNull String bucket, @NonNull String hash) {
        this.bucket = bucket;
        this.hash = hash;
    }
}
