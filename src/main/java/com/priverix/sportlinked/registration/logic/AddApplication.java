package com.priverix.sportlinked.registration.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.registration.datamodel.AddApplicationEntity;

/**
 * Arguments go straight to the entity; neither may be null.
 */
public class AddApplication extends AddApplicationEntity {
    public AddApplication(@NonNull String username, @NonNull String password) {
        super(username, password);
    }
}
