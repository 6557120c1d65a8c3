/*
 * Adds nothing to UserVolunteerDataEntity; construct it with the club id, which must not be null.
 */
package com.priverix.sportlinked.user.volunteer.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.volunteer.datamodel.UserVolunteerDataEntity;

public class UserVolunteerData extends UserVolunteerDataEntity {
    public UserVolunteerData(@NonNull String clubId) {
        super(clubId);
    }
}
