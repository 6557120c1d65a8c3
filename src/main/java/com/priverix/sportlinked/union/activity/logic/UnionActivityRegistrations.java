/*
 * Adds filtering by status to an activity's registrations and defines the Registration type that
 * the entity's list is declared with.
 */
package com.priverix.sportlinked.union.activity.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.union.activity.datamodel.UnionActivityRegistrationsEntity;

import java.util.ArrayList;
import java.util.List;

public class UnionActivityRegistrations extends UnionActivityRegistrationsEntity {

    /**
     * It adds nothing to RegistrationEntity; Gson fills registrationList with objects of this
     * type.
     */
    public static class Registration extends RegistrationEntity {
        public Registration(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType, @NonNull Status status) {
            super(personId, lastName, gender, privacyLevel, relationType, status);
        }
    }

    /**
     * The registrations with the given status; all of them for a null status.
     */
    public List<Registration> filter(@Nullable RegistrationEntity.Status status) {
        List<Registration> filtered = new ArrayList<>();
        for (Registration registration : registrationList) {
            // Statuses are enum constants, so == compares them exactly; the result is a new list
            // in the original order. Example: with statuses CHECKIN, UNREGISTERED, CHECKIN,
            // filter(CHECKIN) returns the first and the third.
            if (status == null || registration.status == status) {
                filtered.add(registration);
            }
        }
        return filtered;
    }
}
