/*
 * Logic-layer type for a volunteer task. It adds nothing to ClubVolunteerTaskEntity, and its
 * constructor passes all ten values straight through, so the entity's fields and JSON mapping
 * apply unchanged.
 */
package com.priverix.sportlinked.club.volunteer.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.club.volunteer.datamodel.ClubVolunteerTaskEntity;

import java.util.List;

public class ClubVolunteerTask extends ClubVolunteerTaskEntity {
    public ClubVolunteerTask(@NonNull Integer id, @NonNull String name, @NonNull String description, @NonNull String location,
                             @NonNull Integer minAttendees, @NonNull Integer maxAttendees, @NonNull Integer sequence,
                             @NonNull Boolean enabled, @NonNull Boolean required, @NonNull List<ClubAttendee> attendeeList) {
        super(id, name, description, location, minAttendees, maxAttendees, sequence, enabled, required, attendeeList);
    }
}
