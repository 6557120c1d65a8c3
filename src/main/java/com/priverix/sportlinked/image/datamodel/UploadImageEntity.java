/*
 * Gson body for an image upload, read and written under the capitalized JSON keys in each
 * annotation; only object id and type are required.
 */
package com.priverix.sportlinked.image.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadImageEntity implements Serializable {

    @SerializedName("ObjectId")
    @NonNull public String objectId;

    @SerializedName("ObjectType") @NonNull
    public String objectType;

    @SerializedName("Bucket") @Nullable
    public String bucket;

    @SerializedName("Hash") @Nullable
    public String hash;

    @SerializedName("ForceUpdate") @Nullable
    public Boolean forceUpdate;

    /**
     * Sets only the two required fields, so bucket, hash and forceUpdate stay null until assigned.
     */
    public UploadImageEntity(@NonNull String objectId, @NonNull String objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }
}
