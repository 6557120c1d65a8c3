/*
 * Upload body for a person's photo. Gson writes personId under PersonId and image under Image, and
 * the only constructor requires both.
 */
package com.priverix.sportlinked.person.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A new passport photo for a person, as a base64-encoded JPEG.
 */
public class PersonPhotoEntity implements Serializable {
    @SerializedName("PersonId")
    @NonNull
    public String personId;

    @SerializedName("Image")
    @NonNull
    public String image;

    public PersonPhotoEntity(@NonNull String personId, @NonNull String image) {
        this.personId = personId;
        this.image = image;
    }
}
