/*
 * Base for the person models of the transport list. The attendee goes to PersonViewModel, and
 * subclasses give the function text and a View visibility constant, which
 * MatchDetailsPresencePersonViewHolder reads.
 */
package com.priverix.sportlinked.program.viewmodel;

import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;

/**
 * A team member of the match's transport list, with the function they have in the team.
 */
public abstract class MatchDetailsPresencePersonViewModel extends PersonViewModel {
    public MatchDetailsPresencePersonViewModel(MatchPresenceList.TeamPersonAttendee attendee, boolean highlightName, boolean isScrolling) {
        super(attendee, isScrolling);
    }

    public abstract String getFunctionText();

    public abstract int getFunctionVisibility();
}
