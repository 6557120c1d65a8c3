/*
 * Lets the user search for favorites of one kind at a time (persons, teams, clubs, facilities or
 * club tournaments), picked from a spinner that writes the inherited searchTarget field. Each
 * searchXImpl method builds a remote call for its kind and maps the reply into a plain list of
 * Favoritable items, while loadSearchData prefetches all clubs and facilities once so those kinds
 * can be filtered locally in performFiltering. getViewHolder and the no-results getters branch on
 * searchTarget, and in TEAM mode also on showTeams, so they follow whatever type is currently
 * selected. Clicking a result logs an analytics event and opens that item's detail fragment,
 * except for a club in TEAM mode, which is chosen as the club for the team search instead.
 */
package com.priverix.sportlinked.favorites;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.club.ClubFragment;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.logic.ClubTeams;
import com.priverix.sportlinked.club.logic.Clubs;
import com.priverix.sportlinked.club.service.ClubTeamsService;
import com.priverix.sportlinked.club.service.ClubsService;
import com.priverix.sportlinked.club.tournament.ClubTournamentFragment;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.viewholder.ClubTournamentViewHolder;
import com.priverix.sportlinked.club.tournament.viewmodel.ClubTournamentViewModel;
import com.priverix.sportlinked.club.viewholder.ClubViewHolder;
import com.priverix.sportlinked.club.viewmodel.ClubViewModel;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.facility.FacilityFragment;
import com.priverix.sportlinked.facility.logic.Facilities;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.facility.service.FacilitiesService;
import com.priverix.sportlinked.facility.viewholder.FacilityViewHolder;
import com.priverix.sportlinked.facility.viewmodel.FacilityViewModel;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.favorites.viewmodel.FavoritableViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewholder.TeamViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamViewModel;
import com.priverix.sportlinked.user.favorite.logic.FavoriteSearchClub;
import com.priverix.sportlinked.user.favorite.logic.FavoriteSearchClubTournament;
import com.priverix.sportlinked.user.favorite.logic.FavoriteSearchFacility;
import com.priverix.sportlinked.user.favorite.logic.FavoriteSearchPerson;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoriteSearchClubService;
import com.priverix.sportlinked.user.favorite.service.FavoriteSearchClubTournamentService;
import com.priverix.sportlinked.user.favorite.service.FavoriteSearchFacilityService;
import com.priverix.sportlinked.user.favorite.service.FavoriteSearchPersonService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FavoritesSearchFragment extends BaseFavoritesSearchFragment implements DetailFragment {
    /**
     * Guards loadSearchData so the club and facility prefetch starts at most once per fragment
     * instance. It is set before the requests start, so it stays true even if they fail.
     */
    public boolean dataRequested;
    /**
     * Read from the arguments in setArguments and passed on to ClubTournamentFragment when a
     * tournament result is opened.
     */
    public UserChildPerspective childPerspective;

    public FavoritesSearchFragment() {
        // disable "more" texts
        setMoreEnabled(false);
    }

    /**
     * Runs once the base search UI exists. It starts the prefetch, inflates the category spinner
     * into the top container and links the spinner to searchTarget.
     */
    @Override
    public void initUIAfterSearch() {
        super.initUIAfterSearch();

        // Calling this on every UI init is harmless, because dataRequested makes every call after
        // the first return at once.
        loadSearchData();

        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.search_top_container);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // inflated layout itself.
        View view = inflater.inflate(R.layout.include_search_favorites, searchLayout, false);
        searchLayout.addView(view);

        spinnerSearchTypeChooser = searchLayout.findViewById(R.id.search_type_chooser);
        spinnerSearchTypeChooser.setAdapter(new SearchCategoriesListAdapter());

        // Spinner positions follow the order of FavoriteType.values(), so this loop finds the
        // index of the current searchTarget. For example, if searchTarget is the third constant,
        // the selection becomes 2.
        for (int i = 0; i < Favorites.FavoriteType.values().length; i++) {
            if (Favorites.FavoriteType.values()[i] == searchTarget) {
                spinnerSearchTypeChooser.setSelection(i);
            }
        }

        // Attached after the initial selection is set. The comparison inside means that
        // re-selecting the same type only refreshes the hint.
        spinnerSearchTypeChooser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only an actual change of type replaces searchTarget and cancels a running team
                // search. Picking the same entry again keeps the current state.
                if (searchTarget != Favorites.FavoriteType.values()[position]) {
                    searchTarget = Favorites.FavoriteType.values()[position];
                    cancelTeamSearch();
                }
                // A team search starts from a club code, so the hint changes to match. Every other
                // type uses the generic search hint.
                editTextSearch.setHint(searchTarget == Favorites.FavoriteType.TEAM ? R.string.search_clubcode : R.string.search);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nothing to do
            }
        });
    }

    @Override
    public boolean filtersEnabled() {
        // The extra filter options are offered only for person searches.
        return searchTarget == Favorites.FavoriteType.PERSON;
    }

    public Favorites.FavoriteType getSearchTarget() {
        return searchTarget;
    }

    @Override
    public void setArguments(Bundle args, boolean newInstance) {
        super.setArguments(args, newInstance);
        // Runs after the base class has processed the same bundle.
        childPerspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public void updateUI() {
        super.updateUI();

        // make sure alternative person search options are hidden
        if (searchTarget != Favorites.FavoriteType.PERSON) {
            findViewById(R.id.person_extra_search).setVisibility(View.GONE);
            // Clearing the texts as well as hiding the row keeps person-only input from carrying
            // over after a switch to another type.
            editTextInitial.setText("");
            editTextBirthYear.setText("");
        }
        // Runs on every UI update, after the person fields have been settled.
        updateTeamSearchView();
    }

    // search

    @Override
    public Single<List<Favoritable>> searchTeamImpl(Activity activity, String filterText) {
        // The filter text goes to the club-teams service. doOnSuccess switches to team mode before
        // map builds the list, so team rows are rendered once the reply arrives.
        return HttpApiCallerFactory.entity(activity, false)
            .create(ClubTeamsService.class)
            .getClubTeams(filterText)
            .doOnSuccess(this::onTeamsLoaded)
            .map(FavoritesSearchFragment::toTeamList);
    }

    private void onTeamsLoaded(ClubTeams clubTeams) {
        // Makes TEAM mode show team rows instead of club rows. The view holder is invalidated so
        // getViewHolder is asked again with the new flag.
        showTeams = true;
        invalidateViewHolder();
    }

    /**
     * Copies the server list into a new ArrayList. The raw List return type lets map produce
     * List<Favoritable> without a cast.
     */
    public static List toTeamList(ClubTeams clubTeams) {
        return new ArrayList<>(clubTeams.clubTeamList);
    }

    @Override
    public Single<List<Favoritable>> searchClubImpl(Activity activity, String filterText) {
        return HttpApiCallerFactory.entity(activity, false)
                .create(FavoriteSearchClubService.class)
                .getFavoriteSearchClub(filterText)
                .map(FavoritesSearchFragment::toClubList);
    }

    /**
     * Uses the same copying pattern as toTeamList, applied to the club search reply.
     */
    public static List toClubList(FavoriteSearchClub favoriteSearchClub) {
        return new ArrayList<>(favoriteSearchClub.clubList);
    }

    @Override
    public Single<List<Favoritable>> searchFacilityImpl(Activity activity, String filterText) {
        return HttpApiCallerFactory.entity(activity, false)
                .create(FavoriteSearchFacilityService.class)
                .getFavoriteSearchFacility(filterText)
                .map(FavoritesSearchFragment::toFacilityList);
    }

    /**
     * Uses the same copying pattern, applied to the facility search reply.
     */
    public static List toFacilityList(FavoriteSearchFacility favoriteSearchFacility) {
        return new ArrayList<>(favoriteSearchFacility.facilityList);
    }

    @Override
    public Single<List<Favoritable>> searchPersonImpl(Activity activity, String filterText, String peopleScope, String initial) {
        // The service takes its arguments in the order filter text, initial, scope, which differs
        // from the parameter order of this method.
        return HttpApiCallerFactory.entity(activity, false)
                .create(FavoriteSearchPersonService.class)
                .getFavoriteSearchPerson(filterText, initial, peopleScope)
                .map(FavoritesSearchFragment::toPersonList);
    }

    /**
     * Uses the same copying pattern, applied to the person search reply.
     */
    public static List toPersonList(FavoriteSearchPerson favoriteSearchPerson) {
        return new ArrayList<>(favoriteSearchPerson.personList);
    }

    @Override
    public Single<List<Favoritable>> searchClubTournamentImpl(Activity activity, String filterText) {
        return HttpApiCallerFactory.entity(activity, false)
                .create(FavoriteSearchClubTournamentService.class)
                .getFavoriteSearchClubTournament(filterText)
                .map(FavoritesSearchFragment::toClubTournamentList);
    }

    /**
     * Uses the same copying pattern, applied to the club tournament search reply.
     */
    public static List toClubTournamentList(FavoriteSearchClubTournament searchClubTournament) {
        return new ArrayList<>(searchClubTournament.clubTournamentList);
    }

    public final void loadSearchData() {
        if (dataRequested) {
            return;
        }
        // Set before either request is made, so a second call made while the requests are in
        // flight also returns early.
        dataRequested = true;

        // prefetch clubs and facilities
        HttpApiCallerFactory.entity(getContext(), true).create(ClubsService.class).getClubs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Clubs>() {
                    // Stores the full club list for later local filtering. If the user is already
                    // in TEAM or CLUB mode, the unfiltered clubs are shown at once; in TEAM mode
                    // these club rows are what the user taps to pick a club.
                    public void onClubsLoaded(Clubs clubs) {
                        FavoritesSearchFragment.this.clubs = clubs;

                        // update search results for the current search target
                        if (searchTarget == Favorites.FavoriteType.TEAM || searchTarget == Favorites.FavoriteType.CLUB) {
                            setSearchResults(new ArrayList<Favoritable>(clubs.clubList));
                        }
                    }

                    @Override
                    public Context getContextForObserver() {
                        // Uses the fragment's current context, which is null once the fragment is
                        // detached.
                        return FavoritesSearchFragment.this.getContext();
                    }

                    @Override
                    public void onDone(Clubs data) {
                        // Forwards the result to the local handler, which stores it and may
                        // refresh the results.
                        onClubsLoaded(data);
                    }
                });

        // Follows the same pattern as the club request, but the results are pushed only when
        // FACILITY is the current target.
        HttpApiCallerFactory.entity(getContext(), true).create(FacilitiesService.class).getFacilities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Facilities>() {
                    // Keeps the facilities for local filtering in performFiltering.
                    public void onFacilitiesLoaded(Facilities facilities) {
                        FavoritesSearchFragment.this.facilities = facilities;

                        // update search results for the current search target
                        if (searchTarget == Favorites.FavoriteType.FACILITY) {
                            setSearchResults(new ArrayList<Favoritable>(facilities.facilityList));
                        }
                    }

                    @Override
                    public Context getContextForObserver() {
                        return FavoritesSearchFragment.this.getContext();
                    }

                    @Override
                    public void onDone(Facilities data) {
                        onFacilitiesLoaded(data);
                    }
                });
    }

    @Override
    public List<Favoritable> performFiltering(CharSequence pattern, List<Favoritable> allContent) {
        // Each new filter pass resets the step counter. logSearchClick increments it after each
        // logged click, so two clicks after one query are logged as steps 1 and 2.
        searchStep = 1;

        // clubs and teams use the default filtering once the clubs are loaded
        if ((pattern != null) && ((searchTarget == Favorites.FavoriteType.CLUB) || (searchTarget == Favorites.FavoriteType.TEAM)) && clubs != null) {
            return super.performFiltering(pattern, allContent);
        }

        // filter the prefetched facilities locally
        if ((pattern != null) && (searchTarget == Favorites.FavoriteType.FACILITY) && facilities != null) {
            // The pattern is upper-cased before matching, so "park" is passed to matchesFilter as
            // "PARK".
            pattern = pattern.toString().toUpperCase();
            // The results are rebuilt from the prefetched facilities, and the content passed in is
            // ignored.
            allContent = new ArrayList<>();
            for (Facility facility : facilities.facilityList) {
                if (facility.matchesFilter((String) pattern)) {
                    allContent.add(facility);
                }
            }
        }
        // A null pattern, any other type, or a facility search before the prefetch completes
        // returns the incoming content unchanged.
        return allContent;
    }

    @Override
    public ViewHolder<FavoritableViewModel> getViewHolder(ViewGroup parent) {
        // In TEAM mode the rows are clubs until a team search succeeds and sets showTeams.
        if (searchTarget == Favorites.FavoriteType.PERSON) {
            return new PersonViewHolder<>(parent, false, R.layout.actions_more);
        } else if (searchTarget == Favorites.FavoriteType.TEAM) {
            if (showTeams) {
                return new TeamViewHolder<>(parent, R.layout.actions_more);
            }
            return new ClubViewHolder<>(parent, R.layout.actions_more);
        } else if (searchTarget == Favorites.FavoriteType.CLUB) {
            return new ClubViewHolder<>(parent, R.layout.actions_more);
        } else if (searchTarget == Favorites.FavoriteType.FACILITY) {
            return new FacilityViewHolder<>(parent, R.layout.actions_more);
        } else if (searchTarget == Favorites.FavoriteType.CLUBTOURNAMENT) {
            return new ClubTournamentViewHolder<>(parent, R.layout.actions_more);
        }
        else {
            // Returns null for a target that none of these branches covers.
            return null;
        }
    }

    @Override
    public FavoritableViewModel getViewModel(Favoritable data, boolean myTeam) {
        // Branches on the runtime class of the item, not on searchTarget, so the view model always
        // matches the object itself.
        if (data instanceof Team) {
            return new TeamViewModel((Team)data, getContext(), myTeam);
        } else if (data instanceof Club) {
            return new ClubViewModel((Club)data, myTeam);
        } else if (data instanceof Facility) {
            return new FacilityViewModel((Facility)data);
        } else if (data instanceof Person) {
            return new PersonViewModel((Person)data, myTeam);
        } else
        if (data instanceof ClubTournament) {
            return new ClubTournamentViewModel((ClubTournament)data);
        }else {
            // Any Favoritable type that is not handled above fails loudly here.
            throw new RuntimeException("not yet implemented");
        }
    }

    @Override
    public int getNoResultsTitle() {
        // Follows the same branching as getViewHolder, so in TEAM mode the message speaks of clubs
        // until team results have arrived.
        if (searchTarget == Favorites.FavoriteType.PERSON) {
            return R.string.no_results_search_person;
        }
        else if (searchTarget == Favorites.FavoriteType.TEAM) {
            if (showTeams) {
                return R.string.no_results_search_team;
            }
            else {
                return R.string.no_results_search_club;
            }
        }
        else if (searchTarget == Favorites.FavoriteType.CLUB) {
            return R.string.no_results_search_club;
        }
        else if (searchTarget == Favorites.FavoriteType.FACILITY) {
            return R.string.no_results_search_facility;
        }
        else if (searchTarget == Favorites.FavoriteType.CLUBTOURNAMENT) {
            return R.string.no_results_search_tournament;
        }
        return super.getNoResultsTitle();
    }

    @Override
    public int getNoResultsSubTitle() {
        // Uses the same branching as getNoResultsTitle, returning the longer message text for each
        // type.
        if (searchTarget == Favorites.FavoriteType.PERSON) {
            return R.string.no_results_search_person_message;
        }
        else if (searchTarget == Favorites.FavoriteType.TEAM) {
            if (showTeams) {
                return R.string.no_results_search_team_message;
            }
            else {
                return R.string.no_results_search_club_message;
            }
        }
        else if (searchTarget == Favorites.FavoriteType.CLUB) {
            return R.string.no_results_search_club_message;
        }
        else if (searchTarget == Favorites.FavoriteType.FACILITY) {
            return R.string.no_results_search_facility_message;
        }
        else if (searchTarget == Favorites.FavoriteType.CLUBTOURNAMENT) {
            return R.string.no_results_search_tournament_message;
        }
        return super.getNoResultsSubTitle();
    }

    @Override
    public int getNoResultsSubTitleHint() {
        // Only persons, teams and clubs get a search hint here. Facilities and tournaments use the
        // base value.
        if (searchTarget == Favorites.FavoriteType.PERSON) {
            return R.string.search_help_person;
        }
        else if (searchTarget == Favorites.FavoriteType.TEAM) {
            return R.string.search_help_team;
        }
        else if (searchTarget == Favorites.FavoriteType.CLUB) {
            return R.string.search_help_club;
        }
        return super.getNoResultsSubTitleHint();
    }

    @Override
    public int getNoResultsImage() {
        // Unlike the title, TEAM mode uses the team image whether or not showTeams is set.
        if (searchTarget == Favorites.FavoriteType.PERSON) {
            return R.drawable.no_results_search_person;
        }
        else if (searchTarget == Favorites.FavoriteType.TEAM) {
            return R.drawable.no_results_search_team;
        }
        else if (searchTarget == Favorites.FavoriteType.CLUB) {
            return R.drawable.no_results_search_club;
        }
        else if (searchTarget == Favorites.FavoriteType.FACILITY) {
            return R.drawable.no_results_search_facility;
        }
        else if (searchTarget == Favorites.FavoriteType.CLUBTOURNAMENT) {
            return R.drawable.no_results_search_tournament;
        }
        return super.getNoResultsImage();
    }

    @Override
    public View.OnClickListener getNoResultsOnClickListener() {
        // Only the person search makes the empty state clickable, where it opens a help page.
        // Every other type keeps the base listener.
        if (searchTarget == Favorites.FavoriteType.PERSON) {
            return v -> showNoResultsHelp(v);
        }
        return super.getNoResultsOnClickListener();
    }

    private void showNoResultsHelp(View v) {
        // The help URL comes from string resources and is shown inside the app's own web view
        // fragment.
        String url = getString(R.string.url_support_favorite_no_search_result);
        openFragment(InternalWebViewFragment.newInstance(url, null));
    }

    @Override
    public View.OnClickListener getOnClickListener(Favoritable data) {
        // This check must stay ahead of the generic Club branch. In TEAM mode, tapping a club
        // selects it for the team search instead of opening its page.
        if ((data instanceof Club) && searchTarget == Favorites.FavoriteType.TEAM) {
            return v -> chooseClub(data, v);
        } else if (data instanceof Team) {
            return v -> openTeam(data, v);
        } else if ((data instanceof Person)) {
            return v -> openPerson(data, v);
        } else if (data instanceof Club) {
            return v -> openClub(data, v);
        } else if (data instanceof Facility) {
            return v -> openFacility(data, v);
        } else if (data instanceof ClubTournament) {
            return v -> openClubTournament(data, v);
        } else {
            return super.getOnClickListener(data);
        }
    }

    /**
     * Logs the click before navigating, then passes the facility to the detail fragment through
     * its arguments bundle.
     */
    private void openFacility(Favoritable data, View view) {
        logSearchClick(data);

        Bundle bundle = new Bundle();
        bundle.putAll(ArgsUtil.asBundle(data, Facility.class));
        Fragment fragment = new FacilityFragment();
        fragment.setArguments(bundle);
        openFragment(fragment);
    }


    private void openClubTournament(Favoritable data, View view) {
        logSearchClick(data);

        Bundle bundle = new Bundle();
        bundle.putAll(ArgsUtil.asBundle(data, ClubTournament.class));
        // Unlike the other detail screens, the tournament screen also receives the child
        // perspective read in setArguments.
        bundle.putAll(ArgsUtil.asBundle(childPerspective, UserChildPerspective.class));
        Fragment fragment = new ClubTournamentFragment();
        fragment.setArguments(bundle);
        openFragment(fragment);
    }

    private void chooseClub(Favoritable data, View view) {
        // Neither logs the click nor navigates. It only hands the club to the inherited
        // team-search flow.
        updateSelectedClub((Club)data);
    }

    private void openTeam(Favoritable data, View view) {
        logSearchClick(data);

        // Opens the team screen through its factory, passing null as the second argument.
        openFragment(TeamFragment.newInstance((Team)data, null));
    }

    private void openPerson(Favoritable data, View view) {
        logSearchClick(data);

        Bundle bundle = new Bundle();
        bundle.putAll(ArgsUtil.asBundle(data, Person.class));
        Fragment fragment = new PersonFragment();
        fragment.setArguments(bundle);
        openFragment(fragment);
    }

    private void openClub(Favoritable data, View view) {
        logSearchClick(data);

        // Opens the club screen through its factory, passing null as the second argument.
        openFragment(ClubFragment.newInstance((Club)data, null));
    }

    /**
     * Collects what the user typed, beyond the main query, for the analytics event. The initial
     * counts only when its field is visible and non-empty, and a filled, visible team name
     * overrides it. For example, initial "K" with team name "JO11" logs "JO11", while the birth
     * year is logged separately.
     */
    public final void logSearchClick(Favoritable d) {
        // determine more detailed search type
        String searchTargetDetailed = null;
        if ((editTextInitial.getVisibility() == View.VISIBLE) && !editTextInitial.getText().toString().equals("")) {
            searchTargetDetailed = editTextInitial.getText().toString();
        }

        String searchBirthYear = null;
        if ((editTextBirthYear != null) && (editTextBirthYear.getVisibility() == View.VISIBLE) && !editTextBirthYear.getText().toString().equals("")) {
            searchBirthYear = editTextBirthYear.getText().toString();
        }

        if ((editTextTeamName != null) && (teamContainer.getVisibility() == View.VISIBLE) && !editTextTeamName.getText().toString().equals("")) {
            searchTargetDetailed = editTextTeamName.getText().toString();
        }


        AnalyticsLogger.logSearchResultClick(getSearchTarget(), editTextSearch.getText().toString(), searchTargetDetailed, searchBirthYear, searchStep, d);
        // Incremented after logging, so later clicks on the same result list get increasing step
        // numbers until performFiltering resets the count.
        searchStep++;
    }

    /**
     * Feeds the category spinner. Each position is an index into FavoriteType.values(), and the
     * listener reads the selection by position only.
     */
    private class SearchCategoriesListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // When the Config check returns true, the last FavoriteType constant is left out of
            // the spinner by reporting one entry fewer.
            if(Config.isVoetbalnlApp()) {
                return  Favorites.FavoriteType.values().length - 1;
            } else {
                return Favorites.FavoriteType.values().length;
            }
        }

        @Override
        public Object getItem(int position) {
            // The listener never reads an item or id, so the spinner needs neither.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses the recycled row view when there is one, and inflates a new text row only
                // when there is none.
                convertView = requireActivity().getLayoutInflater().inflate(R.layout.list_item_text, parent, false);
            }
            TextView textView = convertView.findViewById(R.id.text);
            // The label comes from the text resource attached to that enum constant.
            textView.setText(Favorites.FavoriteType.values()[position].getTextId());
            return convertView;
        }
    }
}
