/*
 * Wraps a username, passed unchanged and never null, into a RequestNewPasswordEntity.
 */
package com.priverix.sportlinked.registration.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.registration.datamodel.RequestNewPasswordEntity;

public class RequestNewPassword extends RequestNewPasswordEntity {
    public RequestNewPassword(@NonNull String username) {
        super(username);
    }
}
