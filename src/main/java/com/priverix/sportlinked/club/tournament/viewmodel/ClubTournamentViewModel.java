/*
 * Turns a ClubTournament into the three parts of a favourite row: the organizing club's logo, the
 * tournament name as title, and a date-and-place subtitle.
 */
package com.priverix.sportlinked.club.tournament.viewmodel;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.favorites.viewmodel.FavoriteRowViewModel;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.DateUtil;

public class ClubTournamentViewModel extends FavoriteRowViewModel {
    public final ClubTournament clubTournament;

    public ClubTournamentViewModel(ClubTournament clubTournament) {
        // The subtitle is the timestamp formatted as d MMMM yyyy. When location is, say,
        // "Utrecht", ", Utrecht" is appended to it. When location is null, the subtitle is the
        // date alone.
        super(new ClubLogoViewModel(clubTournament.organizingClub, false), clubTournament.name,
                DateUtil.createClientDateString(clubTournament.timestamp, "d MMMM yyyy") + (clubTournament.location == null ? "" : ", " + clubTournament.location));
        this.clubTournament = clubTournament;
    }
}
