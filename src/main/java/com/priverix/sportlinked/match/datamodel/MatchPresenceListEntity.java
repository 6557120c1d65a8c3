/*
 * Carries the attendance list for one team in one match: the match and team ids, whether the match
 * is on the team's own facility, an info block and the attendees with their presence and transport
 * states. Gson fills the fields from the annotated JSON keys, and the constructor sets all five
 * top-level fields. The nested classes model an attendee, with a manager flag and the two states,
 * and an info block holding a presence-lock flag.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.logic.MatchPresenceState;
import com.priverix.sportlinked.match.logic.MatchTransportState;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes info and every list element, so those types and
 * the list itself must be Serializable, or writing fails with NotSerializableException.
 */
public class MatchPresenceListEntity implements Serializable {

    @SerializedName(value = "PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName(value = "PublicTeamId")
    @NonNull
    public String publicTeamId;
    @SerializedName(value = "IsOnOwnFacility")
    @NonNull
    public Boolean isOnOwnFacility;
    @SerializedName(value = "Info")
    @NonNull
    public MatchPresenceList.Info info;
    @SerializedName(value = "TeamPersonAttendee")
    @NonNull
    public List<MatchPresenceList.TeamPersonAttendee> teamPersonAttendeeList;

    public MatchPresenceListEntity(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull Boolean isOnOwnFacility, @NonNull MatchPresenceList.Info info, @NonNull List<MatchPresenceList.TeamPersonAttendee> teamPersonAttendeeList) {

        this.publicMatchId = publicMatchId;
        this.publicTeamId = publicTeamId;

        this.isOnOwnFacility = isOnOwnFacility;
        this.info = info;

        this.teamPersonAttendeeList = teamPersonAttendeeList;
    }

    /**
     * Adds a manager flag and the presence and transport states to a team person, and the
     * constructor requires all three beside the parent's six arguments.
     */
    public static class TeamPersonAttendeeEntity extends TeamPerson {

        @SerializedName(value = "IsTeamManager")
        @NonNull
        public Boolean isTeamManager;

        @SerializedName(value = "MatchPresenceState")
        @NonNull
        public MatchPresenceState matchPresenceState;

        @SerializedName(value = "MatchTransportState")
        @NonNull
        public MatchTransportState matchTransportState;

        public TeamPersonAttendeeEntity(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean isTeamManager, @NonNull MatchPresenceState matchPresenceState, @NonNull MatchTransportState matchTransportState) {
            super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);

            this.isTeamManager = isTeamManager;
            this.matchPresenceState = matchPresenceState;
            this.matchTransportState = matchTransportState;
        }
    }

    /**
     * Holds only whether presence is locked, and its constructor takes that single flag.
     */
    public static class InfoEntity implements Serializable {

        @SerializedName(value = "IsPresenceLocked")
        @NonNull
        public Boolean isPresenceLocked;

        public InfoEntity(@NonNull Boolean isPresenceLocked) {
            this.isPresenceLocked = isPresenceLocked;
        }
    }
}
