/*
 * Maps a Club onto a favourite row, with the club logo, the club name as title and the city as
 * subtitle. The Club itself stays public for callers.
 */
package com.priverix.sportlinked.club.viewmodel;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.favorites.viewmodel.FavoriteRowViewModel;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;

public class ClubViewModel extends FavoriteRowViewModel {
    public final Club club;

    public ClubViewModel(Club club, boolean isScrolling) {
        super(new ClubLogoViewModel(club, false), club.clubName, club.city);
        this.club = club;
    }
}
