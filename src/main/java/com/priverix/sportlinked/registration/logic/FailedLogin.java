package com.priverix.sportlinked.registration.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.registration.datamodel.FailedLoginEntity;

public class FailedLogin extends FailedLoginEntity {
    /**
     * Username and password pass unchanged to the entity; neither may be null.
     */
    public FailedLogin(@NonNull String username, @NonNull String password) {
        super(username, password);
    }
}
