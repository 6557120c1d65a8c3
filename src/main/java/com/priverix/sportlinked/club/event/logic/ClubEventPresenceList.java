/*
 * Adds lookup on top of the event presence list. Given a Person, getUserPresencePerson returns
 * that person's attendee entry, searching managers first and then all attendees by equals. If
 * nothing matches, it builds a fresh entry. The fresh entry is never put into the list, so
 * repeated calls for an unmatched person each return a new object with Presence(false) and the
 * manager flag false.
 */
package com.priverix.sportlinked.club.event.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.event.datamodel.ClubEventPresenceListEntity;
import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.presence.helper.PresencePerson;
import com.priverix.sportlinked.presence.logic.Presence;

import java.util.ArrayList;
import java.util.List;

public class ClubEventPresenceList extends ClubEventPresenceListEntity {

    public static class ClubEventAttendee extends ClubEventAttendeeEntity implements PresencePerson {

        public ClubEventAttendee(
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
            super(personId, lastName, gender, privacyLevel, relationType, personInternalId, clubId, isManager, presence);
        }

        @Override public Presence getPresence() {
            return presence;
        }

        /**
         * Unboxes the Boolean field, so a null isManager throws NullPointerException here.
         */
        @Override public boolean isManager() {
            return isManager;
        }

        /**
         * Copies identity fields from any Person. When the person is not a ClubPerson, the
         * internal id becomes -1 and the club id an empty string. The new attendee always starts
         * as a non-manager with Presence(false).
         */
        public ClubEventAttendee(Person user) {
            super(
                    user.personId,
                    user.lastName,
                    user.gender,
                    user.privacyLevel,
                    user.relationType,
                    user instanceof ClubPerson ? ((ClubPerson) user).personInternalId : -1,
                    user instanceof ClubPerson ? ((ClubPerson) user).clubId : "",
                    false,
                    new Presence(false)
            );
            // photo is not among the parent constructor arguments, so it is copied after super
            // returns.
            this.photo = user.photo;
        }

    }

    public ClubEventPresenceList(
            @NonNull String clubId,
            @NonNull String timestamp,
            @NonNull String eventUID,
            @NonNull Integer calendarId,
            @NonNull List<ClubEventAttendee> clubEventAttendeeList
    ) {
        super(clubId, timestamp, eventUID, calendarId, clubEventAttendeeList);
    }

    /**
     * Builds a new attendee from user and returns it. Nothing is added to clubEventAttendeeList.
     */
    public ClubEventAttendee addUser(Person user) {
        return new ClubEventAttendee(user);
    }

    /**
     * Builds a new list on each call, keeping list order. The result is empty when no attendee has
     * the manager flag set.
     */
    public List<ClubEventAttendee> getManagers() {
        List<ClubEventAttendee> managers = new ArrayList<>();
        for (ClubEventAttendee p : super.clubEventAttendeeList) {
            if (p.isManager()) {
                managers.add(p);
            }
        }
        return managers;
    }

    /**
     * Managers also appear in the full list, so the first loop only decides which entry wins when
     * several entries equal user. Each comparison calls the attendee's equals with a Person
     * argument, and the method returns null when no entry matches.
     */
    public ClubEventAttendee getUserMember(Person user) {
        for (ClubEventAttendee member: getManagers()) {
            if (member.equals(user)) {
                return member;
            }
        }
        for (ClubEventAttendee member: super.clubEventAttendeeList) {
            if (member.equals(user)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Never returns null, because an unmatched user gets a detached entry from addUser.
     */
    @Override public PresencePerson getUserPresencePerson(Person user) {
        ClubEventAttendee clubEventAttendee = getUserMember(user);
        if (clubEventAttendee == null) {
            clubEventAttendee = addUser(user);
        }
        return clubEventAttendee;
    }

}
