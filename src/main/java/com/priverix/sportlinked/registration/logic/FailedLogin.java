package com.priverix.sportlinked.registration.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.registration.datamodel.FailedLoginEntity;

public class FailedLogin extends FailedLoginEntity {
    /**
     * Domain and query pass unchanged to the entity; neither may be null.
     */
    public FailedLogin(@NonNull String domain, @NonNull String query) {
        super(domain, query);
    }
}
