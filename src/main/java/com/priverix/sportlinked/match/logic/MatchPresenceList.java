/*
 * Holds a team's attendees for one match, each with a presence state and a transport state, plus
 * whether presence is locked. countPresence and countTransport tally attendees by status for
 * summaries. getUserPresencePerson finds the signed-in person's own entry by person id.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.datamodel.MatchPresenceListEntity;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.util.List;

public class MatchPresenceList extends MatchPresenceListEntity {

    public MatchPresenceList(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull Boolean isOnOwnFacility, @NonNull Info info, @NonNull List<TeamPersonAttendee> teamPersonAttendeeList) {
        super(publicMatchId, publicTeamId, isOnOwnFacility, info, teamPersonAttendeeList);
    }

    /**
     * Carries only whether presence answers are locked for the match.
     */
    public static class Info extends InfoEntity {
        public Info(@NonNull Boolean isPresenceLocked) {
            super(isPresenceLocked);
        }
    }

    /**
     * One team member in the list, with their function, manager flag and both states for this
     * match.
     */
    public static class TeamPersonAttendee extends TeamPersonAttendeeEntity {
        public TeamPersonAttendee(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean isTeamManager, @NonNull MatchPresenceState matchPresenceState, @NonNull MatchTransportState matchTransportState) {
            super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction, isTeamManager, matchPresenceState, matchTransportState);
        }
    }

    /**
     * Statuses are compared with ==, so an attendee whose status is null counts only when null is
     * asked for; an empty list gives 0.
     */
    public int countPresence(MatchPresenceStateEntity.Status status) {
        int count = 0;
        for (TeamPersonAttendee attendee : teamPersonAttendeeList) {
            if (attendee.matchPresenceState.status == status) {
                count++;
            }
        }
        return count;
    }

    /**
     * The same tally as countPresence, run over the transport states.
     */
    public int countTransport(MatchTransportStateEntity.Status status) {
        int count = 0;
        for (TeamPersonAttendee attendee : teamPersonAttendeeList) {
            if (attendee.matchTransportState.status == status) {
                count++;
            }
        }
        return count;
    }

    /**
     * The attendee that is the given person, or null when the person is not in the team.
     */
    @Nullable
    public TeamPersonAttendee getUserPresencePerson(@Nullable Person person) {
        if (person == null) {
            return null;
        }
        for (TeamPersonAttendee attendee : teamPersonAttendeeList) {
            // The first attendee whose id equals person.personId is returned.
            if (attendee.personId.equals(person.personId)) {
                return attendee;
            }
        }
        return null;
    }
}
