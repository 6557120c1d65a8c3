package com.priverix.sportlinked.registration.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.registration.datamodel.AddApplicationEntity;

/**
 * Arguments go straight to the entity; neither id may be null.
 */
public class AddApplication extends AddApplicationEntity {
    public AddApplication(@NonNull String teamId, @NonNull String personId) {
        super(teamId, personId);
    }
}
