/*
 * Builds an event row for the live input screen. Every field comes from MatchEventViewModel,
 * except the time, which is then replaced with the live clock's format.
 */
package com.priverix.sportlinked.match.viewmodel;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.matchform.live.LiveInputFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;

import java.util.List;

/**
 * An event of the live match input: as on the result page, with the time in the period as "m:ss"
 * the way the match clock counts, and the shirt number of its person.
 */
public class MatchEventLiveViewModel extends MatchEventViewModel {

    public MatchEventLiveViewModel(Fragment fragment, MatchEvent matchEvent, List<MatchEvent> matchEvents, MatchPeriod period,
                                   List<? extends TeamPerson> homePersons, List<? extends TeamPerson> awayPersons,
                                   Team homeTeam, Team awayTeam, int periodDuration, int halfExtraTime) {
        // Passes showScore true, so a goal row shows the running score just after it.
        super(fragment.requireContext(), matchEvent, matchEvents, period, homePersons, awayPersons, homeTeam, awayTeam,
                periodDuration, halfExtraTime, true, false);
        // The fragment must be a child of a LiveInputFragment, since any other parent fails this
        // cast. The clock format comes from that parent.
        LiveInputFragment live = (LiveInputFragment) fragment.getParentFragment();
        // An event without an offset time gets an empty time. This replaces the minute text set by
        // the super constructor.
        time = matchEvent.offsetTime == null ? "" : live.getFormattedTime(matchEvent.offsetTimeAsInt(), period.playTime);
    }
}
