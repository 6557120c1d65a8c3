/*
 * Shows one group of a team's members (players, staff or guests) as a grid of person cards that
 * open a person screen when tapped. The group comes from the "selector" argument read in onCreate,
 * and the team comes from a view model owned by the grandparent fragment. refreshImpl loads the
 * team's persons off the main thread and has Selector filter, dedupe and sort them into items.
 * updateUI then picks a layout manager and has the adapter rebuild its single section from items.
 * The grid width in columns is computed once in initUI from the screen size.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPersonOverview;
import com.priverix.sportlinked.team.logic.TeamPersons;
import com.priverix.sportlinked.team.service.TeamPersonsService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;

public class TeamSelectionFragment extends RefreshableSubFragment implements ScrollFragment {
    /**
     * The adapter reads items, selector and columnCount from this fragment, so those fields must
     * be set before it binds.
     */
    public final TeamSelectionFragment.TeamMemberAdapter adapter = new TeamSelectionFragment.TeamMemberAdapter();
    public Team team;
    /**
     * The number of grid spans. It also drives the alternating cell background in bindOverview.
     */
    public int columnCount;
    public List<TeamPersonOverview> items = new ArrayList<>();
    public Selector selector;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_team_selection;
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) findViewById(R.id.team_members);
    }

    @Override
    public void initUI() {
        ((RecyclerView) findViewById(R.id.team_members)).setAdapter(adapter);
        findViewById(R.id.team_members).setNestedScrollingEnabled(false);
        // The cells are 144 dp wide with no spacing, so the width in dp divided by 144 gives the
        // column count.
        columnCount = calculateColumnCount(0, 144);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateUI();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = requireArguments();

        // If the argument is missing, the players group is shown by default.
        selector = new Selector(args.getInt("selector", Selector.PLAYERS_SELECTION));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view model is taken from two fragment levels up. team is set before calling super,
        // because refreshImpl dereferences it for the request.
        final TeamFragmentViewModel viewModel = new ViewModelProvider(requireParentFragment().requireParentFragment()).get(TeamFragmentViewModel.class);
        team = viewModel.getTeam();
        super.onViewCreated(view, savedInstanceState);
    }

    // Number of grid columns that fit into the available width
    public final int calculateColumnCount(int desiredSpacing, int desiredSize) {
        // Without an attached navigation activity there are no display metrics, so a fixed 3
        // columns is returned.
        final NavigationActivity navigationActivity = (NavigationActivity) getActivity();
        if (navigationActivity == null) {
            return 3;
        }
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        navigationActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Converts pixels to dp. For example, 1080 px at density 3 gives 360 dp.
        float widthDp = displayMetrics.widthPixels / displayMetrics.density;

        if (navigationActivity.isLargeScreen()) {
            // On large screens a fixed 240 dp is taken off the usable width before dividing.
            widthDp -= 60 * 2 * 2;
        }
        if (navigationActivity.isDualColumn()) {
            widthDp = widthDp / 2; // when 2 columns we already devided the screen in two
        }
        final int widthBeforeRecyclerViewPadding = (int) (widthDp - desiredSpacing);
        // Integer division rounds down to whole columns. With 360 dp, spacing 0 and size 144, the
        // result is 360 / 144 = 2. A width under 144 dp gives 0.
        return (widthBeforeRecyclerViewPadding / (desiredSize + desiredSpacing));
    }

    @Override
    public void refreshImpl(boolean invalidate, Activity activity) {
        final Retrofit apiCaller = HttpApiCallerFactory.entity(activity, invalidate);
        final TeamPersonsService personsService = apiCaller.create(TeamPersonsService.class);
        // The request is made on the IO scheduler and the results are delivered on the main
        // thread. The subscription is tied to the fragment lifecycle through autoDisposeConverter,
        // and no alert dialog is shown on failure.
        personsService.getTeamPersons(team.publicTeamId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<TeamPersons>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onDone(TeamPersons result) {
                        onPersonsLoaded(result);
                    }

                    @Override
                    public boolean showAlertDialog() {
                        return false;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    private void onPersonsLoaded(TeamPersons teamPersons) {
                        // Replaces items with a new filtered, sorted list before redrawing, so the
                        // adapter never sees the raw server list.
                        items = selector.selection(teamPersons.teamPersonOverviewList);
                        updateUI();
                    }
                });

    }

    @Override
    public void updateUI() {
        // Returns early when the view or activity is gone, since both findViewById and the layout
        // manager need them.
        if (getRoot() == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        final List<TeamPersonOverview> data = items;
        // A staggered grid is used only when there is at least one person. An empty or null list
        // gets a linear manager, so the no-results layout fills a single column.
        if (data != null && data.size() != 0) {
            ((RecyclerView) findViewById(R.id.team_members)).setLayoutManager(new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL));
        } else {
            ((RecyclerView) findViewById(R.id.team_members)).setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // The adapter is rebuilt here in every case, including after a configuration change.
        adapter.notifySectionsChanged();
    }

    /**
     * Serializable holder for the group type. It decides both which persons are kept and which
     * empty-state layout the adapter shows.
     */
    public static class Selector implements Serializable {
        private static final long serialVersionUID = -8796561743567812665L;

        public final int selectorType;

        protected static final int PLAYERS_SELECTION = 0;
        protected static final int STAFF_SELECTION = 1;
        protected static final int GUESTS = 2;

        public Selector(int selectorType) {
            this.selectorType = selectorType;
        }

        /**
         * Builds a new list and leaves the input untouched. Duplicates are dropped through
         * contains, which uses equals, so two equal overviews in the input yield one entry. Each
         * kept list is sorted by the overviews' natural order.
         */
        public List<TeamPersonOverview> selection(List<TeamPersonOverview> list) {
            List<TeamPersonOverview> newList = new ArrayList<>();
            switch (selectorType) {
                case PLAYERS_SELECTION:
                    for (TeamPersonOverview teamPersonOverview : list) {
                        // Players must also be team persons, so a player who is not a team person
                        // appears only under the guests group.
                        if (teamPersonOverview.isPlayer() && teamPersonOverview.teamPerson && !newList.contains(teamPersonOverview)) {
                            newList.add(teamPersonOverview);
                        }
                    }
                    Collections.sort(newList);
                    return newList;
                case STAFF_SELECTION:
                    for (TeamPersonOverview otherTeamPersonOverview : list) {
                        // Staff follow the same rule as players: only team persons with a staff
                        // role are kept.
                        if (otherTeamPersonOverview.isStaff() && otherTeamPersonOverview.teamPerson && !newList.contains(otherTeamPersonOverview)) {
                            newList.add(otherTeamPersonOverview);
                        }
                    }
                    Collections.sort(newList);
                    return newList;
                case GUESTS:
                    for (TeamPersonOverview ahoyPersonOverview : list) {
                        // Guests are every non-team person, whatever their role.
                        if (!ahoyPersonOverview.teamPerson && !newList.contains(ahoyPersonOverview)) {
                            newList.add(ahoyPersonOverview);
                        }
                    }
                    Collections.sort(newList);
                    return newList;
            }
            Collections.sort(newList);
            return list;
        }

        public int getNoResultsLayout() {
            switch (selectorType) {
                case PLAYERS_SELECTION:
                    return R.layout.no_results_players_section;
                case STAFF_SELECTION:
                    return R.layout.no_results_staff_section;
                case GUESTS:
                    return R.layout.no_results_guests_section;
            }
            // shouldn't ever be needed
            return R.layout.no_results_players_section;
        }
    }

    /**
     * Binds each TeamPersonOverview in items to a grid cell and routes taps to a PersonFragment.
     * Its empty state follows the selector.
     */
    public class TeamMemberAdapter extends AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, TeamPersonOverview> {
        public TeamMemberAdapter() {
            super(false);
        }

        @Override
        public int getNoResultsLayout() {
            // Delegates to the selector, so the empty message matches the selected group.
            return selector.getNoResultsLayout();
        }


        public void notifySectionsChanged() {
            final List<AdapterSection<TeamPersonOverview>> sections = new ArrayList<>();
            // There is one section with no header, wrapping the fragment's current items list
            // directly.
            sections.add(new AdapterSection<>(null, items, false, false));
            setSections(sections);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, TeamPersonOverview item) {
            bindOverview((PersonViewHolder) holder, item);
        }

        public void bindOverview(PersonViewHolder<TeamMemberAdapter.TeamMemberViewModel> holder, TeamPersonOverview person) {
            holder.fillWith(new TeamMemberViewModel(person, isScrolling()));
            // Colours the cells white or shaded in a checkerboard. With an odd column count, plain
            // position parity already alternates across rows: with 3 columns, positions 0, 2 and 4
            // are white. With an even count, each even row adds 1 to shift the parity. With 2
            // columns, positions 0 to 3 come out shade, white, white, shade.
            holder.itemView.setBackgroundColor(getResources().getColor((holder.getAdapterPosition() + ((columnCount % 2 == 0 && holder.getAdapterPosition() / columnCount % 2 == 0) ? 1 : 0)) % 2 == 0 ? R.color.white : R.color.shade_7));
            holder.itemView.setOnClickListener(view -> openPerson(holder, view));
        }

        private void openPerson(PersonViewHolder<TeamMemberViewModel> holder, View view) {
            // Copies this fragment's arguments and adds the tapped person, looked up in items by
            // the holder's current adapter position.
            final Bundle bundle = new Bundle(getArguments());
            bundle.putAll(ArgsUtil.asBundle(items.get(holder.getAdapterPosition()),Person.class));
            final Fragment personFragment = new PersonFragment();

            personFragment.setArguments(bundle);
            openFragment(personFragment);
        }

        @Override
        public PersonViewHolder<TeamMemberViewModel> onCreateContentViewHolder(ViewGroup parent) {
            return new PersonViewHolder<>(R.layout.grid_item_team_member, parent, -1);
        }

        public class TeamMemberViewModel extends PersonViewModel {
            public TeamMemberViewModel(Person p, boolean isScrolling) {
                super(p, isScrolling);
                // Forces the first name to be shown on every team member card, whatever the base
                // view model sets.
                firstNameVisibility = View.VISIBLE;
            }
        }
    }
}
