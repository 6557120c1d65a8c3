/*
 * Gson-mapped club attendee record. It adds two e-mail addresses, two mobile numbers and a manager
 * flag to the person data inherited from ClubPerson. The constructor passes the person fields to
 * the parent and sets only the manager flag, so the four contact fields stay null unless they are
 * filled from JSON or set later.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.ClubPerson;
import com.google.gson.annotations.SerializedName;

public class ClubAttendeeEntity extends ClubPerson {

    @Nullable
    @SerializedName("Email")
    public String email;

    @Nullable
    @SerializedName("Email2")
    public String email2;

    @Nullable
    @SerializedName("Mobile")
    public String mobile;

    @Nullable
    @SerializedName("Mobile2")
    public String mobile2;

    /**
     * Unlike the contact fields, this flag is set by the constructor. ClubEventPresenceList
     * unboxes it in isManager(), which throws if the value is null.
     */
    @NonNull
    @SerializedName("IsManager")
    public Boolean isManager;

    public ClubAttendeeEntity(
            @NonNull String personId,
            @NonNull String lastName,
            @NonNull Gender gender,
            @NonNull PrivacyLevel privacyLevel,
            @NonNull RelationType relationType,
            @NonNull Integer personInternalId,
            @NonNull String clubId,
            @NonNull Boolean isManager
    ) {
        super(personId, lastName, gender, privacyLevel, relationType, personInternalId, clubId);
        this.isManager = isManager;
    }

}
