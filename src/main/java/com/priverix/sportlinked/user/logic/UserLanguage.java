/*
 * Carries one language code; UserLanguageService sends it as the body and reads it back.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.datamodel.UserLanguageEntity;

public class UserLanguage extends UserLanguageEntity {
    public UserLanguage(@NonNull String language) {
        super(language);
    }
}
