/*
 * Turns one match event into the texts and icon ids of its row. The constructor reads the event
 * type once and derives every field from it and from the two squads and teams. The name falls back
 * to an own-goal label or to the team's name. The second line is chosen among the running score,
 * the incoming player and the description. Only time is mutable, so a subclass can replace it
 * after this constructor runs.
 */
package com.priverix.sportlinked.match.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEventExtension;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;

/**
 * A match event row: its time, the icon of its type, the person (or the team) it is about and a
 * second line: the score after a goal, the player coming on for a substitution, or the event's
 * description.
 */
public class MatchEventViewModel {
    public final MatchEvent matchEvent;
    public final MatchPeriod period;
    public String time;
    public final int iconId;
    public final int iconBackgroundColorId;
    public final String name;
    public final String secondLine;
    public final String shirtNumber;

    public MatchEventViewModel(Context context, MatchEvent matchEvent, List<MatchEvent> compactEvents, MatchPeriod period,
                               List<? extends TeamPerson> homePersons, List<? extends TeamPerson> awayPersons,
                               Team homeTeam, Team awayTeam, int halfDuration, int halfExtraTime, boolean showScore, boolean isHomeGoal) {
        this.matchEvent = matchEvent;
        this.period = period;
        MatchEventType type = matchEvent.getMatchEventType();
        // Both durations arrive as halves and are doubled here for the whole match. A half of 45
        // minutes asks for the offset within 90.
        Pair<String, String> offset = MatchEventExtension.getOffsetTimeAndExtraTime(matchEvent, halfDuration * 2, halfExtraTime * 2);
        // A first part of 45 and a second part of 2 give 45+2'. Without a second part, the time is
        // 45'. Without a first part, the time is empty.
        time = TextUtils.isEmpty(offset.getFirst()) ? "" : offset.getFirst() + (TextUtils.isEmpty(offset.getSecond()) ? "" : "+" + offset.getSecond()) + "'";
        iconId = iconFor(type);
        // An event without a type gets icon 0 and a transparent circle.
        iconBackgroundColorId = type == null ? android.R.color.transparent : type.getBackgroundColorId();

        TeamPerson person = findPerson(matchEvent.personId, homePersons, awayPersons);
        shirtNumber = person == null || person.shirtNumber == null ? "" : String.valueOf(person.shirtNumber);
        if (person != null) {
            name = person.getFullName(false);
        } else if (type == MatchEventType.OWN_GOAL) {
            name = context.getString(R.string.match_event_own_goal);
        } else {
            // The team is matched by public id, home team first. An id that fits neither team
            // leaves the name empty.
            Team team = Objects.equals(matchEvent.publicTeamId, homeTeam.publicTeamId) ? homeTeam
                    : Objects.equals(matchEvent.publicTeamId, awayTeam.publicTeamId) ? awayTeam : null;
            name = team != null ? team.teamName : "";
        }

        if (showScore && matchEvent.isGoal()) {
            // Counts goals from the start of the compact list up to and including this event, so
            // the row shows the score just after it. For home, away and home goals, the third row
            // reads 2 - 1. The match is by identity, so if no list entry is this same object,
            // every goal in the list counts.
            int home = 0, away = 0;
            for (MatchEvent event : compactEvents) {
                home += event.isGoalForTeam(homeTeam) ? 1 : 0;
                away += event.isGoalForTeam(awayTeam) ? 1 : 0;
                if (event == matchEvent) {
                    break;
                }
            }
            secondLine = home + " - " + away;
        } else if (type == MatchEventType.SUBSTITUTION) {
            // The incoming player is found by otherPersonId in the same two squads. If none is
            // found, the line stays empty.
            TeamPerson in = findPerson(matchEvent.otherPersonId, homePersons, awayPersons);
            secondLine = in != null ? in.getFullName(false) : "";
        } else {
            secondLine = matchEvent.eventDescription == null ? "" : matchEvent.eventDescription;
        }
    }

    private static TeamPerson findPerson(String personId, List<? extends TeamPerson> homePersons, List<? extends TeamPerson> awayPersons) {
        // A null id finds nobody. Otherwise the home squad is searched before the away squad, so
        // an id in both returns the home entry. Both lists must be non-null, because List.of
        // rejects null elements.
        if (personId == null) {
            return null;
        }
        for (List<? extends TeamPerson> persons : List.of(homePersons, awayPersons)) {
            for (TeamPerson person : persons) {
                if (personId.equals(person.personId)) {
                    return person;
                }
            }
        }
        return null;
    }

    /**
     * The icon of an event type; 0 for none.
     */
    public static int iconFor(MatchEventType type) {
        if (type == null) {
            return 0;
        }
        // Own goals share the ball icon with goals, and disqualifications share the red card.
        // Every type not listed falls to the general fault icon.
        switch (type) {
            case GOAL:
            case OWN_GOAL:
                return R.drawable.ic_ball;
            case SUBSTITUTION:
                return R.drawable.ic_substituteinsingle;
            case YELLOW:
                return R.drawable.ic_eventyellowcard;
            case RED:
            case DISQUALIFICATION:
                return R.drawable.ic_eventredcard;
            case FREE_THROW:
                return R.drawable.ic_ball_ft;
            case TWO_POINTS:
                return R.drawable.ic_ball_fg;
            case THREE_POINTS:
                return R.drawable.ic_ball_3p;
            case TIMEOUT:
                return R.drawable.ic_hand2fingers;
            default:
                return R.drawable.ic_eventfault;
        }
    }
}
