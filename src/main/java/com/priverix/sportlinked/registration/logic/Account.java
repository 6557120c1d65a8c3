/*
 * Body and response type for creating an account; Gson maps the two fields to the Username and
 * Password keys.
 */
package com.priverix.sportlinked.registration.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A new account: its e-mail address and password.
 */
public class Account implements Serializable {
    @SerializedName("Username") @NonNull
    public String username;

    @SerializedName("Password") @NonNull
    public String password;

    public Account(@NonNull String username, @NonNull String password) {
        this.username = username;
        this.password = password;
    }
}
