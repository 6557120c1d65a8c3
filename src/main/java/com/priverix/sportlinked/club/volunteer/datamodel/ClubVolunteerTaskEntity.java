/*
 * Gson data model for one volunteer task; each field is filled from the JSON key in its
 * SerializedName. Implementing Serializable lets it be passed in a Bundle or an Intent extra.
 */
package com.priverix.sportlinked.club.volunteer.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A task volunteers do for a club (bar duty, refereeing a youth match), with how many people it
 * needs and who signed up.
 */
public class ClubVolunteerTaskEntity implements Serializable {
    @SerializedName("Id")
    @NonNull
    public Integer id;

    @SerializedName("Name")
    @NonNull
    public String name;

    @SerializedName("Description")
    @Nullable
    public String description;

    @SerializedName("Location")
    @Nullable
    public String location;

    /**
     * Together with maxAttendees, this holds the limits for the size of attendeeList; the class
     * stores both values as given and compares nothing.
     */
    @SerializedName("MinAttendees")
    @NonNull
    public Integer minAttendees;

    @SerializedName("MaxAttendees")
    @NonNull
    public Integer maxAttendees;

    @SerializedName("Sequence")
    @NonNull
    public Integer sequence;

    @SerializedName("Enabled")
    @NonNull
    public Boolean enabled;

    @SerializedName("Required")
    @NonNull
    public Boolean required;

    /**
     * The Java name differs from its JSON key: the Attendee key holds the list of attendees.
     */
    @SerializedName("Attendee")
    @NonNull
    public List<ClubAttendee> attendeeList;

    /**
     * For building a task in code. Gson fills fields by reflection and does not call this
     * constructor.
     */
    public ClubVolunteerTaskEntity(@NonNull Integer id, @NonNull String name, @NonNull String description, @NonNull String location,
                                   @NonNull Integer minAttendees, @NonNull Integer maxAttendees, @NonNull Integer sequence,
                                   @NonNull Boolean enabled, @NonNull Boolean required, @NonNull List<ClubAttendee> attendeeList) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.location = location;
        this.minAttendees = minAttendees;
        this.maxAttendees = maxAttendees;
        this.sequence = sequence;
        this.enabled = enabled;
        this.required = required;
        this.attendeeList = attendeeList;
    }
}
