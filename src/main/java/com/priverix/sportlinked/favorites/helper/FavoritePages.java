/*
 * Maps any favorite to its row model and to the page it opens, by testing the item's runtime class
 * in turn. Both methods treat an item that is no person, team, club or facility as a club
 * tournament. A new kind of favorite must therefore be added to each chain, or it fails with a
 * ClassCastException or opens the wrong page.
 */
package com.priverix.sportlinked.favorites.helper;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.club.ClubFragment;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.tournament.ClubTournamentFragment;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.facility.FacilityFragment;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.facility.viewmodel.FacilityViewModel;
import com.priverix.sportlinked.favorites.viewmodel.FavoriteRowViewModel;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;

/**
 * A favorite's row and page, whatever its kind.
 */
public final class FavoritePages {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private FavoritePages() {
    }

    /**
     * The favorite's picture or logo, name and details.
     */
    public static FavoriteRowViewModel viewModel(Favoritable item, Context context, boolean isScrolling) {
        if (item instanceof Person) {
            // Persons get no detail line.
            return new FavoriteRowViewModel(new PersonImageViewModel((Person) item, isScrolling), ((Person) item).getFullName(false), null);
        } else if (item instanceof Team) {
            // A team shows its club's logo, with the team's info text as its details.
            return new FavoriteRowViewModel(new ClubLogoViewModel(((Team) item).club, false), ((Team) item).teamName, ((Team) item).getInfo(context));
        } else if (item instanceof Club) {
            return new FavoriteRowViewModel(new ClubLogoViewModel((Club) item, false), ((Club) item).clubName, ((Club) item).city);
        } else if (item instanceof Facility) {
            return new FacilityViewModel((Facility) item);
        }
        // Every other item ends here; the cast throws if the item is no ClubTournament.
        ClubTournament tournament = (ClubTournament) item;
        return new FavoriteRowViewModel(new ClubLogoViewModel(tournament.organizingClub, false), tournament.name, tournament.location);
    }

    /**
     * Opens the favorite's page on top of the screen; a club tournament is seen from the
     * perspective given.
     */
    public static void open(BaseFragment from, Favoritable item, UserChildPerspective perspective) {
        if (item instanceof Team) {
            // Teams and clubs open through their newInstance factories, which receive no
            // perspective.
            from.openFragment(TeamFragment.newInstance((Team) item, null));
        } else if (item instanceof Club) {
            from.openFragment(ClubFragment.newInstance((Club) item, null));
        } else {
            // The checks run person, facility, else club tournament, in the same order as for the
            // bundle's class below, so the page and the argument type always match.
            Fragment page = item instanceof Person ? new PersonFragment() : item instanceof Facility ? new FacilityFragment() : new ClubTournamentFragment();
            Bundle args = ArgsUtil.asBundle(item, item instanceof Person ? Person.class : item instanceof Facility ? Facility.class : ClubTournament.class);
            // The perspective goes into the same bundle, so these three pages get both the item
            // and the perspective.
            args.putAll(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
            page.setArguments(args);
            from.openFragment(page);
        }
    }
}
