/*
 * A Serializable object that Gson maps to and from JSON, holding a club id, an optional domain and
 * person id, and a list of task availabilities. Each field is bound by @SerializedName to a
 * capitalised JSON key. The nested entity adds an "Available" flag on top of all the fields of a
 * club volunteer task.
 */
package com.priverix.sportlinked.user.volunteer.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTask;
import com.priverix.sportlinked.user.volunteer.logic.UserVolunteerTaskAvailability;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserVolunteerTaskAvailabilityEntity implements Serializable {
    @SerializedName("ClubId")
    @NonNull
    public String clubId;

    @Nullable
    @SerializedName("Domain")
    public String domain;

    @Nullable
    @SerializedName("PersonId")
    public String personId;

    @SerializedName("TaskAvailability")
    @NonNull
    public List<UserVolunteerTaskAvailability.TaskAvailability> taskAvailabilityList;

    /**
     * Sets only the club id and the list; domain and personId stay null until they are assigned.
     * The list holds UserVolunteerTaskAvailability.TaskAvailability entries, not the nested entity
     * type.
     */
    public UserVolunteerTaskAvailabilityEntity(@NonNull String clubId, @NonNull List<UserVolunteerTaskAvailability.TaskAvailability> taskAvailabilityList) {
        this.clubId = clubId;
        this.taskAvailabilityList = taskAvailabilityList;
    }

    /**
     * Passes the first ten constructor arguments to ClubVolunteerTask's constructor in the same
     * order and keeps only available itself.
     */
    public static class TaskAvailabilityEntity extends ClubVolunteerTask {
        @SerializedName("Available")
        @NonNull
        public Boolean available;

        public TaskAvailabilityEntity(@NonNull Integer id, @NonNull String name, @NonNull String description, @NonNull String location, @NonNull Integer minAttendees, @NonNull Integer maxAttendees, @NonNull Integer sequence, @NonNull Boolean enabled, @NonNull Boolean required, @NonNull List<ClubAttendee> attendeeList, @NonNull Boolean available) {
            super(id, name, description, location, minAttendees, maxAttendees, sequence, enabled, required, attendeeList);
            this.available = available;
        }
    }
}
