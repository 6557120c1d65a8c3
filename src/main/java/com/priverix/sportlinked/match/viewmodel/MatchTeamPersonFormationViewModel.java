/*
 * Derives the texts and visibility flags of one formation spot from a match team person, the match
 * events and a man-of-the-match flag.
 */
package com.priverix.sportlinked.match.viewmodel;

import android.content.Context;
import android.view.View;

import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchTeamPerson;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;

import java.util.Objects;

/**
 * A player on the formation field: photo, shirt number (or position), last name, and markers for
 * the captain, the man of the match and the goals scored.
 */
public class MatchTeamPersonFormationViewModel {
    public final MatchTeamPerson person;
    public final PersonImageViewModel imageViewModel;
    public final String number;
    public final String name;
    public final int captainVisibility;
    public final int manOfTheMatchVisibility;
    public final String goals;

    public MatchTeamPersonFormationViewModel(MatchTeamPerson person, Context context, boolean showFormationPosition,
                                             MatchEvents matchEvents, Boolean isManOfTheMatch) {
        this.person = person;
        imageViewModel = new PersonImageViewModel(person, false);
        // With showFormationPosition set, the spot shows the formation position instead of the
        // shirt number. A null value gives an empty text.
        Integer shown = showFormationPosition ? person.formationPosition : person.shirtNumber;
        number = shown == null ? "" : String.valueOf(shown);
        name = person.getLastName(true);
        // Null and false both hide the captain marker, and the same holds for the man-of-the-match
        // marker below.
        captainVisibility = Boolean.TRUE.equals(person.captain) ? View.VISIBLE : View.GONE;
        manOfTheMatchVisibility = Boolean.TRUE.equals(isManOfTheMatch) ? View.VISIBLE : View.GONE;
        // Only GOAL events carrying this person's id count, so own goals add nothing, and without
        // events the count stays 0. Zero gives an empty text, which the view holder hides. Two
        // goals give 2.
        int count = 0;
        if (matchEvents != null) {
            for (MatchEvent matchEvent : matchEvents.filterMatchEventsWithType(MatchEventType.GOAL)) {
                count += Objects.equals(matchEvent.personId, person.personId) ? 1 : 0;
            }
        }
        goals = count == 0 ? "" : String.valueOf(count);
    }
}
