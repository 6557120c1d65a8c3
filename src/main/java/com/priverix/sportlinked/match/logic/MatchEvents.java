/*
 * Works over the event list of one match. It picks the events of a known type, splits them into
 * runs by period, filters them by type, finds an event's person in the two team lists, and counts
 * faults per person and role up to a point in the list. Every method reads matchEventList in its
 * stored order and returns new lists, leaving the stored list unchanged.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.datamodel.MatchEventsEntity;
import com.priverix.sportlinked.team.logic.TeamPerson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

public class MatchEvents extends MatchEventsEntity {

    /**
     * The number of faults after which a player is flagged.
     */
    public static final int FAULT_LIMIT = 3;

    /**
     * The event types that hasFaultScore counts as faults; an event of any other type, or of an
     * unknown type, adds nothing.
     */
    private static final EnumSet<MatchEventType> FAULTS = EnumSet.of(MatchEventType.PERSONAL_FOUL,
            MatchEventType.PERSONAL_FOUL_1, MatchEventType.PERSONAL_FOUL_2, MatchEventType.PERSONAL_FOUL_3,
            MatchEventType.TECHNICAL_FOUL, MatchEventType.TECHNICAL_FOUL_BENCH, MatchEventType.TECHNICAL_FOUL_COACH,
            MatchEventType.UNSPORTSMAN_LIKE_CONDUCT, MatchEventType.U20, MatchEventType.U20S, MatchEventType.S);

    public MatchEvents(@NonNull List<MatchEvent> matchEventList) {
        super(matchEventList);
    }

    /**
     * The events shown in a summary: those of a known type.
     */
    public List<MatchEvent> getMatchEventsCompact() {
        List<MatchEvent> compact = new ArrayList<>();
        for (MatchEvent matchEvent : matchEventList) {
            if (matchEvent.getMatchEventType() != null) {
                compact.add(matchEvent);
            }
        }
        return compact;
    }

    /**
     * The compact events in runs of the same period, in match order; a live match shows the
     * latest first, so both the runs and the events in them are reversed.
     */
    public List<List<MatchEvent>> group(boolean isLive) {
        List<List<MatchEvent>> groups = new ArrayList<>();
        List<MatchEvent> current = null;
        for (MatchEvent matchEvent : getMatchEventsCompact()) {
            // A run is broken whenever the period id differs from the first event of the current
            // run, so one period interrupted by another forms two runs. Example: the periods 1, 1,
            // 2, 1 give the runs [1,1], [2] and [1].
            if (current == null || !Objects.equals(current.get(0).periodId, matchEvent.periodId)) {
                current = new ArrayList<>();
                groups.add(current);
            }
            current.add(matchEvent);
        }
        // Reversing both levels turns [[a,b],[c]] into [[c],[b,a]], so the newest event comes
        // first.
        if (isLive) {
            Collections.reverse(groups);
            for (List<MatchEvent> group : groups) {
                Collections.reverse(group);
            }
        }
        return groups;
    }

    public List<MatchEvent> filterMatchEventsWithType(MatchEventType matchEventType) {
        List<MatchEvent> filtered = new ArrayList<>();
        for (MatchEvent matchEvent : matchEventList) {
            // Compares with ==, which is enough for enum constants; a null argument picks the
            // events whose type is unknown.
            if (matchEvent.getMatchEventType() == matchEventType) {
                filtered.add(matchEvent);
            }
        }
        return filtered;
    }

    /**
     * The person of the event, looked up in the home list, then in the away list.
     */
    @Nullable
    public <T extends TeamPerson> T findTeamPerson(MatchEvent matchEvent, List<T> homeTeamPersonList, List<T> awayTeamPersonList) {
        if (matchEvent.personId == null) {
            return null;
        }
        // Searches the home list first, so a person id found in both lists resolves to the home
        // entry.
        for (List<T> list : Arrays.asList(homeTeamPersonList, awayTeamPersonList)) {
            for (T person : list) {
                if (matchEvent.personId.equals(person.personId)) {
                    return person;
                }
            }
        }
        return null;
    }

    /**
     * True when the person, in the given role, has reached the fault limit with the fault at the
     * given position of the event list or before it.
     */
    public boolean hasFaultScore(String personId, String roleId, int index) {
        int faults = 0;
        // Counts only up to index, and the size bound keeps a too-large index from failing; a
        // negative index counts nothing and gives false. Example: with the person's faults at
        // positions 1, 4 and 7, index 6 gives false and index 7 gives true.
        for (int i = 0; i <= index && i < matchEventList.size(); i++) {
            MatchEvent matchEvent = matchEventList.get(i);
            if (FAULTS.contains(matchEvent.getMatchEventType()) && Objects.equals(personId, matchEvent.personId)
                    && Objects.equals(roleId, matchEvent.roleId)) {
                faults++;
            }
        }
        return faults >= FAULT_LIMIT;
    }
}
