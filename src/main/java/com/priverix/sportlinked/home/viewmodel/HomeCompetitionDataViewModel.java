/*
 * Picks the match data that the competition card shows.
 */
package com.priverix.sportlinked.home.viewmodel;

import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * The competition card of the feed: the next match (of the union or the club) and the last result.
 */
public class HomeCompetitionDataViewModel implements HomeItemViewModel {
    public final ProgramItemMatch nextMatch;
    public final MatchResult previousMatch;

    public HomeCompetitionDataViewModel(UserHomeContent.HomeCompetitionData data) {
        // Prefers nextMatch and falls back to the club variant. When both are null, nextMatch
        // stays null and the card omits that line.
        this.nextMatch = data.nextMatch != null ? data.nextMatch : data.nextMatchSportlinkClub;
        this.previousMatch = data.previousMatch;
    }
}
