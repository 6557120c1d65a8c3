/*
 * Holds what the server sends about an activity's registrations, read by Gson from the keys in
 * each SerializedName. The list's element type is the logic subclass Registration, so Gson builds
 * those objects directly and UnionActivityRegistrations can filter them without converting.
 */
package com.priverix.sportlinked.union.activity.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.union.activity.logic.UnionActivityRegistrations;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The persons registered for a union activity and whether they checked in or out. checkType says
 * which of the two the activity keeps track of.
 */
public class UnionActivityRegistrationsEntity implements Serializable {
    @SerializedName("CheckType")
    @NonNull
    public CheckType checkType;
    @SerializedName("Registration")
    @NonNull
    public List<UnionActivityRegistrations.Registration> registrationList;

    /**
     * BOTH means the activity keeps check-in and check-out, which RegistrationViewModel shows as a
     * second mark.
     */
    public enum CheckType {
        CHECKIN,
        CHECKOUT,
        BOTH
    }

    public static class RegistrationEntity extends Person {
        @SerializedName("Status")
        @NonNull
        public Status status;

        public RegistrationEntity(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType, @NonNull Status status) {
            super(personId, lastName, gender, privacyLevel, relationType);
            this.status = status;
        }

        /**
         * A person holds exactly one of these at a time, so a checked-out person no longer reads
         * as CHECKIN.
         */
        public enum Status {
            UNREGISTERED,
            CHECKIN,
            CHECKOUT
        }
    }
}
