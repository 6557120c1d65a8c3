/*
 * Body holding only the username, sent under the Username key; it is set once, through the
 * constructor.
 */
package com.priverix.sportlinked.registration.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The e-mail address of the account that asks for a new password.
 */
public class RequestNewPasswordEntity implements Serializable {
    @SerializedName("Username") @NonNull
    public String username;

    public RequestNewPasswordEntity(@NonNull String username) {
        this.username = username;
    }
}
