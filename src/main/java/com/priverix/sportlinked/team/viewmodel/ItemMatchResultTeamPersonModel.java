/*
 * Builds a line-up row of a match result from a MatchResultTeamPerson. The person row comes from
 * ItemPersonModel, with a secondary label of shirt number and function. The counters are public
 * and mutable, start at zero, and are filled by one pass over the compact match events.
 */
package com.priverix.sportlinked.team.viewmodel;

import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultTeamPerson;
import com.priverix.sportlinked.person.viewmodel.ItemPersonModel;

import java.util.Objects;

/**
 * A person of a team's line-up on the match result: name, shirt number and function, and what the
 * person did in the match (goals, faults, cards, substitutions).
 */
public class ItemMatchResultTeamPersonModel extends ItemPersonModel {
    public int goals, threePointers, faults, yellowCards, redCards, substituteIn, substituteOut;
    public final boolean captain;

    public ItemMatchResultTeamPersonModel(MatchResultTeamPerson person, MatchResultDetails details, MatchEvents matchEvents, boolean isScrolling) {
        super(person, isScrolling);
        // A null captain flag counts as not captain.
        captain = Boolean.TRUE.equals(person.captain);
        // Example: shirt number 7 without a function gives "7  " with both spaces kept, and no
        // number and no function gives an empty label.
        setTextSecondaryLabel((person.shirtNumber == null ? "" : person.shirtNumber + "  ")
                + (person.teamPersonFunction == null || person.teamPersonFunction.functionDescription == null ? "" : person.teamPersonFunction.functionDescription));
        for (MatchEvent matchEvent : matchEvents.getMatchEventsCompact()) {
            boolean own = Objects.equals(matchEvent.personId, person.personId);
            MatchEventType type = matchEvent.getMatchEventType();
            // In a substitution, personId is counted as going out and otherPersonId as coming in.
            // Example: a GOAL by p and a SUBSTITUTION with personId p and otherPersonId q give p
            // goals 1 and substituteOut 1, and give q substituteIn 1.
            if (type == MatchEventType.SUBSTITUTION) {
                substituteOut += own ? 1 : 0;
                substituteIn += Objects.equals(matchEvent.otherPersonId, person.personId) ? 1 : 0;
            } else if (own) {
                switch (type) {
                    case GOAL:
                    case TWO_POINTS:
                    case FREE_THROW:
                        goals++;
                        break;
                    case THREE_POINTS:
                        threePointers++;
                        break;
                    case YELLOW:
                        yellowCards++;
                        break;
                    case RED:
                    case DISQUALIFICATION:
                        redCards++;
                        break;
                    // Own goals count for nothing, and every type not named here adds to faults.
                    case OWN_GOAL:
                        break;
                    default:
                        faults++;
                }
            }
        }
    }
}
