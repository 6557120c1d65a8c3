/*
 * Gives the logic layer its own type for a volunteer's time availability. It adds nothing to the
 * entity and only hands the given TimeAvailability to the entity's constructor.
 */
package com.priverix.sportlinked.user.volunteer.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.volunteer.datamodel.UserVolunteerTimeAvailabilityEntity;

public class UserVolunteerTimeAvailability extends UserVolunteerTimeAvailabilityEntity {
    public UserVolunteerTimeAvailability(@NonNull TimeAvailability timeAvailability) {
        super(timeAvailability);
    }
}
