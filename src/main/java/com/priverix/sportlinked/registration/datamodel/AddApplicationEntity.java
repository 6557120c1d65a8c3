/*
 * Body with a username and password, which Gson maps to the keys in the annotations; both fields
 * are set only through the constructor.
 */
package com.priverix.sportlinked.registration.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The e-mail address and password that were used to log in.
 */
public class AddApplicationEntity implements Serializable {
    @SerializedName("Username") @NonNull
    public String username;

    @SerializedName("Password") @NonNull
    public String password;

    public AddApplicationEntity(@NonNull String username, @NonNull String password) {
        this.username = username;
        this.password = password;
    }
}
