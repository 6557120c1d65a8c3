/*
 * Presence list for a single club event, mapped from JSON. The event is identified by club id,
 * event UID and calendar id, with a timestamp. Each attendee entry is the nested entity, which
 * adds a Presence to ClubAttendee. The constructor sets only the non-null fields, and
 * ClubEventPresenceList builds on this class and reads the attendee list directly.
 */
package com.priverix.sportlinked.club.event.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.event.logic.ClubEventPresenceList;
import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.presence.logic.Presence;
import com.priverix.sportlinked.presence.logic.PresenceList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClubEventPresenceListEntity extends PresenceList {

    /**
     * Passes the first eight values to ClubAttendee and keeps only the Presence here.
     */
    public static class ClubEventAttendeeEntity extends ClubAttendee {

        @NonNull
        @SerializedName("Presence")
        public Presence presence;

        /**
         * The argument order matches ClubEventAttendee in ClubEventPresenceList, which forwards
         * all nine values here unchanged.
         */
        public ClubEventAttendeeEntity(
                @NonNull String personId,
                @NonNull String lastName,
                @NonNull Gender gender,
                @NonNull PrivacyLevel privacyLevel,
                @NonNull RelationType relationType,
                @NonNull Integer personInternalId,
                @NonNull String clubId,
                @NonNull Boolean isManager,
                @NonNull Presence presence
        ) {
            super(personId, lastName, gender, privacyLevel, relationType, personInternalId, clubId, isManager);
            this.presence = presence;
        }

    }

    /**
     * Neither Domain nor PersonId is a constructor argument, so both are null after construction
     * unless they are read from JSON or assigned.
     */
    @Nullable
    @SerializedName("Domain")
    public String domain;

    @Nullable
    @SerializedName("PersonId")
    public String personId;

    @NonNull
    @SerializedName("ClubId")
    public String clubId;

    @NonNull
    @SerializedName("Timestamp")
    public String timestamp;

    @NonNull
    @SerializedName("EventUID")
    public String eventUID;

    @NonNull
    @SerializedName("CalendarId")
    public Integer calendarId;

    /**
     * Typed with the logic-layer ClubEventPresenceList.ClubEventAttendee, a subclass of the nested
     * entity, so the logic class can iterate the list and call isManager() without casts.
     */
    @NonNull
    @SerializedName("ClubEventAttendee")
    public List<ClubEventPresenceList.ClubEventAttendee> clubEventAttendeeList;

    /**
     * The implicit super() call runs PresenceList's no-argument constructor before the five
     * required fields are assigned. The list is kept by reference.
     */
    public ClubEventPresenceListEntity(
            @NonNull String clubId,
            @NonNull String timestamp,
            @NonNull String eventUID,
            @NonNull Integer calendarId,
            @NonNull List<ClubEventPresenceList.ClubEventAttendee> clubEventAttendeeList
    ) {
        this.clubId = clubId;
        this.timestamp = timestamp;
        this.eventUID = eventUID;
        this.calendarId = calendarId;
        this.clubEventAttendeeList = clubEventAttendeeList;
    }

}
