/*
 * Like ClubAttendee without the manager flag: the constructor passes its seven values in order to
 * ClubPersonEntity and adds no behaviour.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.datamodel.ClubPersonEntity;

public class ClubPerson extends ClubPersonEntity {
    public ClubPerson(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                      @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType,
                      @NonNull Integer personInternalId, @NonNull String clubId) {
        super(personId, lastName, gender, privacyLevel, relationType, personInternalId, clubId);
    }
}
