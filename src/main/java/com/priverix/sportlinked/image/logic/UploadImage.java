/*
 * Concrete type that the upload service uses for both its request body and its response; it adds
 * nothing to the entity.
 */
package com.priverix.sportlinked.image.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.image.datamodel.UploadImageEntity;

public class UploadImage extends UploadImageEntity {

    public UploadImage(@NonNull String objectId, @NonNull String objectType) {
        super(objectId, objectType);
    }
}
