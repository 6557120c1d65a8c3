/*
 * Logic-layer photo upload type that PersonPhotoService sends and returns; it only forwards to
 * PersonPhotoEntity.
 */
package com.priverix.sportlinked.person.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.datamodel.PersonPhotoEntity;

public class PersonPhoto extends PersonPhotoEntity {
    public PersonPhoto(@NonNull String personId, @NonNull String image) {
        super(personId, image);
    }
}
