/*
 * Adds to MatchEventEntity the rules that turn its raw fields into meaning. These are the event
 * type decoded from typeOfEvent, the offset as a number, the goal and substitution tests, the team
 * a goal counts for, whether the event is complete, and a copy that does not share its detail
 * list.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.datamodel.MatchEventEntity;
import com.priverix.sportlinked.team.logic.Team;

import java.util.ArrayList;
import java.util.Objects;

public class MatchEvent extends MatchEventEntity implements Cloneable {

    public MatchEvent(@NonNull String publicMatchId) {
        super(publicMatchId);
    }

    @Nullable
    public MatchEventType getMatchEventType() {
        // Decodes on every call, so a change to typeOfEvent shows at once.
        return MatchEventType.fromSportlinkCode(typeOfEvent);
    }

    public void setMatchEventType(@Nullable MatchEventType matchEventType) {
        typeOfEvent = matchEventType == null ? null : matchEventType.getSportlinkCode();
    }

    /**
     * The offset in whole units of the match clock; a missing or unreadable offset counts as 0.
     */
    public int offsetTimeAsInt() {
        try {
            // Trims first, so " 12 " gives 12, while "45+2" fails to parse and gives 0.
            return offsetTime == null ? 0 : Integer.parseInt(offsetTime.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isGoal() {
        return getMatchEventType() == MatchEventType.GOAL || getMatchEventType() == MatchEventType.OWN_GOAL;
    }

    public boolean isSubstitute() {
        return getMatchEventType() == MatchEventType.SUBSTITUTION;
    }

    /**
     * A goal counts for the team that scored it; an own goal counts for the other team.
     */
    public boolean isGoalForTeam(Team team) {
        // Example: when team A's player scores an own goal and the team passed in is B, ownTeam is
        // false and the result is true. A null team also counts as the other team.
        boolean ownTeam = team != null && Objects.equals(team.publicTeamId, publicTeamId);
        if (getMatchEventType() == MatchEventType.OWN_GOAL) {
            return !ownTeam;
        }
        return getMatchEventType() == MatchEventType.GOAL && ownTeam;
    }

    /**
     * An event still needs its type and its team before it can be sent.
     */
    public boolean isIncomplete() {
        return getMatchEventType() == null || publicTeamId == null;
    }

    @NonNull
    @Override
    public MatchEvent clone() {
        try {
            MatchEvent copy = (MatchEvent) super.clone();
            // The shallow super.clone would share the detail list, so copying it lets the copy add
            // or remove details on its own; the detail objects themselves stay shared.
            copy.matchEventDetailsList = new ArrayList<>(matchEventDetailsList);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
