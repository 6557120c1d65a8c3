/*
 * Drives one search screen for several kinds of favorite: subclasses supply one search per kind,
 * and searchImpl sends the query to the search for searchTarget. Team search has two states, held
 * in selectedClub and showTeams. With no club chosen, the list holds clubs; updateSelectedClub
 * stores a club and searches its teams, and cancelTeamSearch clears both and puts the clubs back.
 * initUIAfterSearch finds the view fields, so it must run before updateSelectedClub,
 * cancelTeamSearch or updateTeamSearchView, which use them.
 */
package com.priverix.sportlinked.favorites;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.logic.Clubs;
import com.priverix.sportlinked.facility.logic.Facilities;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.favorites.viewmodel.FavoritableViewModel;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.util.fragments.BaseSearchFragment;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of persons, teams, clubs, facilities and club tournaments. Teams are found through their
 * club: a club code searches that club's teams, and so does a tap on a club of the list; the
 * team-name field then narrows the teams down until the search of the club is cancelled.
 */
public abstract class BaseFavoritesSearchFragment extends BaseSearchFragment<Favoritable, FavoritableViewModel, ViewHolder<FavoritableViewModel>> {
    /**
     * Stays PERSON unless the arguments carry a searchTarget.
     */
    public Favorites.FavoriteType searchTarget = Favorites.FavoriteType.PERSON;
    /**
     * Club list that cancelTeamSearch shows again for the TEAM and CLUB targets; while it is null,
     * an empty list is shown instead.
     */
    public Clubs clubs;
    public Facilities facilities;
    /**
     * Whether the TEAM target shows the teams of a club, rather than clubs to choose from.
     */
    public boolean showTeams;
    /**
     * When set, the team search asks for this club's id instead of the typed query.
     */
    public Club selectedClub;
    /**
     * The number of the next result opened since the last search.
     */
    public int searchStep = 1;
    public Spinner spinnerSearchTypeChooser;
    public EditText editTextSearch;
    public EditText editTextInitial;
    public EditText editTextBirthYear;
    public EditText editTextTeamName;
    public View teamContainer;

    public abstract Single<List<Favoritable>> searchTeamImpl(Activity activity, String clubCode);

    public abstract Single<List<Favoritable>> searchClubImpl(Activity activity, String filterText);

    public abstract Single<List<Favoritable>> searchFacilityImpl(Activity activity, String filterText);

    public abstract Single<List<Favoritable>> searchPersonImpl(Activity activity, String filterText, String peopleScope, String initial);

    public abstract Single<List<Favoritable>> searchClubTournamentImpl(Activity activity, String filterText);

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        // A missing key keeps the current target; a value that is present must be a FavoriteType,
        // or the cast throws.
        if (args.getSerializable("searchTarget") != null) {
            searchTarget = (Favorites.FavoriteType) args.getSerializable("searchTarget");
        }
    }

    @Override
    public void initUIAfterSearch() {
        editTextSearch = findViewById(R.id.query);
        editTextInitial = findViewById(R.id.initial);
        editTextBirthYear = findViewById(R.id.birthyear);
        editTextTeamName = findViewById(R.id.team_name);
        teamContainer = findViewById(R.id.team_container);
        // The cross leaves the chosen club's teams.
        findViewById(R.id.image_search_cross).setOnClickListener(v -> cancelTeamSearch());
    }

    /**
     * The search of the chosen target; a person search may be narrowed by initials (the year of
     * birth is only logged), a team search asks the teams of a club (the one chosen, else the club code typed).
     */
    @Override
    public Single<List<Favoritable>> searchImpl(Activity activity, String query) {
        switch (searchTarget) {
            case TEAM:
                // After updateSelectedClub the query holds the club's name, so the id must come
                // from selectedClub.
                return searchTeamImpl(activity, selectedClub != null ? selectedClub.clubId : query);
            case CLUB:
                return searchClubImpl(activity, query);
            case FACILITY:
                return searchFacilityImpl(activity, query);
            case CLUBTOURNAMENT:
                return searchClubTournamentImpl(activity, query);
            default:
                // Persons and any other target fall here; the people scope is always null, and the
                // initials are trimmed, or null when blank.
                return searchPersonImpl(activity, query, null, textOrNull(editTextInitial));
        }
    }

    /**
     * Trims the field's text and returns null for blank input, e.g. " A " gives "A" and "  " gives
     * null.
     */
    private static String textOrNull(EditText editText) {
        String text = editText.getText().toString().trim();
        return TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Keeps the clubs (by name or place) or, once a club's teams are shown, the teams (by name)
     * that contain the pattern.
     */
    @Override
    public List<Favoritable> performFiltering(CharSequence pattern, List<Favoritable> allContent) {
        // Upper-cased once here, as Club.matchesFilter requires and the team check relies on, so
        // matching ignores case.
        String filter = pattern.toString().toUpperCase();
        List<Favoritable> filtered = new ArrayList<>();
        for (Favoritable item : allContent) {
            // Clubs match by name or city and teams by name; any other kind of item is never kept.
            if (item instanceof Club ? ((Club) item).matchesFilter(filter)
                    : item instanceof Team && ((Team) item).teamName.toUpperCase().contains(filter)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * Searches the teams of the club chosen from the list; the search field names the club.
     */
    public void updateSelectedClub(Club club) {
        selectedClub = club;
        // The search field and the team-name hint show the club's name, while searchImpl reads the
        // club's id from selectedClub.
        editTextSearch.setText(club.clubName);
        editTextTeamName.setText("");
        editTextTeamName.setHint(club.clubName);
        // Updated before the search starts, so the team-name field already shows for the TEAM
        // target.
        updateTeamSearchView();
        search(requireActivity());
    }

    /**
     * Back from a club's teams to the clubs to choose from.
     */
    public void cancelTeamSearch() {
        selectedClub = null;
        showTeams = false;
        editTextTeamName.setText("");
        invalidateViewHolder();
        // A copy of clubs.clubList, so later changes to the results leave the loaded clubs
        // untouched.
        setSearchResults(clubs != null && (searchTarget == Favorites.FavoriteType.TEAM || searchTarget == Favorites.FavoriteType.CLUB)
                ? new ArrayList<>(clubs.clubList) : new ArrayList<>());
        updateTeamSearchView();
    }

    /**
     * The team-name field shows while the teams of a chosen club are searched.
     */
    public void updateTeamSearchView() {
        // Hidden for every other target and whenever no club is chosen.
        teamContainer.setVisibility(searchTarget == Favorites.FavoriteType.TEAM && selectedClub != null ? View.VISIBLE : View.GONE);
    }
}
