/*
 * Data model of a person as sent by the server, read and written by Gson through the
 * SerializedName key on each field.
 */
package com.priverix.sportlinked.person.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.image.logic.Image;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonEntity implements Serializable {
    /**
     * Gson matches the JSON values to these constant names as written, case included; the same
     * holds for PrivacyLevel and RelationType.
     */
    public enum Gender {
        Unknown,
        Male,
        Female
    }

    public enum PrivacyLevel {
        OPEN,
        NORMAL,
        LIMITED,
        PRIVATE
    }

    public enum RelationType {
        SELF,
        CHILD,
        OTHER
    }

    @SerializedName("PersonId")
    @NonNull
    public String personId;

    @SerializedName("FirstName")
    @Nullable
    public String firstName;

    @SerializedName("Initials")
    @Nullable
    public String initials;

    @SerializedName("Infix")
    @Nullable
    public String infix;

    @SerializedName("LastName")
    @NonNull
    public String lastName;

    @SerializedName("Gender")
    @NonNull
    public Gender gender;

    @SerializedName("PrivacyLevel")
    @NonNull
    public PrivacyLevel privacyLevel;

    @SerializedName("RelationType")
    @NonNull
    public RelationType relationType;

    /**
     * Stays null when the JSON carries no Photo.
     */
    @SerializedName("Photo")
    @Nullable
    public Image photo;

    /**
     * Sets only the fields marked NonNull; firstName, initials, infix and photo stay null until
     * they are assigned.
     */
    public PersonEntity(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                        @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType) {
        this.personId = personId;
        this.lastName = lastName;
        this.gender = gender;
        this.privacyLevel = privacyLevel;
        this.relationType = relationType;
    }
}
