/*
 * A club's volunteer tasks with, per task, its limits, its attendees and whether the person is
 * available. Both classes only pass their arguments on to the entity constructors.
 */
package com.priverix.sportlinked.user.volunteer.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.user.volunteer.datamodel.UserVolunteerTaskAvailabilityEntity;

import java.util.List;

public class UserVolunteerTaskAvailability extends UserVolunteerTaskAvailabilityEntity {
    public UserVolunteerTaskAvailability(@NonNull String clubId, @NonNull List<TaskAvailability> taskAvailabilityList) {
        super(clubId, taskAvailabilityList);
    }

    /**
     * One task: id, text fields, attendee minimum and maximum, sequence, enabled and required
     * flags, current attendees and the available flag, all non-null.
     */
    public static class TaskAvailability extends TaskAvailabilityEntity {
        public TaskAvailability(@NonNull Integer id, @NonNull String name, @NonNull String description, @NonNull String location,
                                @NonNull Integer minAttendees, @NonNull Integer maxAttendees, @NonNull Integer sequence,
                                @NonNull Boolean enabled, @NonNull Boolean required, @NonNull List<ClubAttendee> attendeeList,
                                @NonNull Boolean available) {
            super(id, name, description, location, minAttendees, maxAttendees, sequence, enabled, required, attendeeList, available);
        }
    }
}
