/*
 * A logic type over ClubAttendeeEntity that adds nothing. Its constructor passes all eight values,
 * the manager flag last, straight to the entity in the same order.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.datamodel.ClubAttendeeEntity;

public class ClubAttendee extends ClubAttendeeEntity {
    public ClubAttendee(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                        @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType,
                        @NonNull Integer personInternalId, @NonNull String clubId, @NonNull Boolean isManager) {
        super(personId, lastName, gender, privacyLevel, relationType, personInternalId, clubId, isManager);
    }
}
