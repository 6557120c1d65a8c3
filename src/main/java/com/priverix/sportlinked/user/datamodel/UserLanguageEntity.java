/*
 * Carries one language code under the same Language key as the field on UserEntity; the
 * constructor stores it as given, and nothing here checks its form.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The language the user reads the app in, e.g. "nl" or "en"; the server writes its texts in it.
 */
public class UserLanguageEntity implements Serializable {
    @SerializedName("Language")
    @NonNull
    public String language;

    public UserLanguageEntity(@NonNull String language) {
        this.language = language;
    }
}
