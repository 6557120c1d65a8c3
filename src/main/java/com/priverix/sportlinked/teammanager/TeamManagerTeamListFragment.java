/*
 * Loads the competition data for the user and every person the user acts for, and lists the teams
 * each of them manages as sections of a sticky-header list. refreshImpl fetches into elements, and
 * updateUI rebuilds the sections from elements through TeamAdapter. A click on a team opens
 * TeamManagerSetupFragment with that team and that person as arguments.
 */
package com.priverix.sportlinked.teammanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewholder.TeamViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamViewModel;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The teams that the user and the user's children manage, a section per person when there are
 * several; a team opens its standard selection (TeamManagerSetupFragment) for that person.
 */
public class TeamManagerTeamListFragment extends RefreshableSubFragment implements ScrollFragment {
    public final TeamAdapter adapter = new TeamAdapter();
    /**
     * Replaced as a whole by each finished refresh and never changed in place.
     */
    public List<UserChildCompetitionDataElement> elements = new ArrayList<>();

    /**
     * A person the user acts for, with that person's teams.
     */
    public static class UserChildCompetitionDataElement {
        public final UserChildPerspective person;
        public final UserCompetitionData data;

        public UserChildCompetitionDataElement(UserChildPerspective person, UserCompetitionData data) {
            this.person = person;
            this.data = data;
        }

        /**
         * Returns a new list on every call, in the order of userTeamList, and an element with no
         * managed team gives an empty list.
         */
        public List<Team> getManagedTeams() {
            final List<Team> teams = new ArrayList<>();
            for (UserCompetitionData.UserTeam team : data.userTeamList) {
                if (team.isTeamManager) {
                    teams.add(team);
                }
            }
            return teams;
        }
    }

    /**
     * The element of the team's section, so the team opens for the person who manages it.
     */
    private static class ManagedTeam {
        final UserChildCompetitionDataElement element;
        final Team team;

        ManagedTeam(UserChildCompetitionDataElement element, Team team) {
            this.element = element;
            this.team = team;
        }
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.team_setup_summary;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return findViewById(R.id.list);
    }

    @Override
    public void initUI() {
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
        super.initUI();
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // The same Retrofit instance serves the user request and every per-person request, with
        // reread passed on to HttpApiCallerFactory.
        final Retrofit retrofit = HttpApiCallerFactory.entity(activity, reread);
        retrofit.create(UserService.class).getUser()
                .flatMapObservable(user -> UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person))
                .concatMap(person -> retrofit.create(UserCompetitionDataService.class).getUserCompetitionData(person.getPersonId(), Boolean.FALSE)
                        .map(data -> new UserChildCompetitionDataElement(person, data)).toObservable())
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<UserChildCompetitionDataElement>>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(List<UserChildCompetitionDataElement> result) {
                        elements = result;
                        updateUI();
                    }
                });
    }

    @Override
    public void updateUI() {
        // Without a root view nothing is redrawn, but elements still holds the result for the next
        // updateUI.
        if (getRoot() != null) {
            adapter.notifySectionsChanged();
        }
    }

    private void openTeam(ManagedTeam managedTeam) {
        // Both objects go into one Bundle: putAll merges the person's entries into the team's, so
        // TeamManagerSetupFragment gets both.
        final Bundle args = ArgsUtil.asBundle(managedTeam.team, Team.class);
        args.putAll(ArgsUtil.asBundle(managedTeam.element.person, UserChildPerspective.class));
        final TeamManagerSetupFragment setup = new TeamManagerSetupFragment();
        setup.setArguments(args);
        openFragment(setup);
    }

    /**
     * Sections of ManagedTeam items, each one bound into a TeamViewHolder without actions.
     */
    public class TeamAdapter extends AdvancedRecyclerViewAdapter<TeamViewHolder<TeamViewModel>, ManagedTeam> {
        public TeamAdapter() {
            super(false);
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_teams;
        }

        /**
         * The persons who manage no team are left out; titles only tell persons apart.
         */
        public void notifySectionsChanged() {
            // Example: the user manages two teams and a child manages none, so managing holds only
            // the user and there is one untitled section. If the user and a child each manage one
            // team, there are two sections, each titled by getTitle.
            final List<AdapterSection<ManagedTeam>> sections = new ArrayList<>();
            final List<UserChildCompetitionDataElement> managing = new ArrayList<>();
            for (UserChildCompetitionDataElement element : elements) {
                // Filtering first makes managing.size() count only persons with teams, and that
                // count decides below whether titles show.
                if (!element.getManagedTeams().isEmpty()) {
                    managing.add(element);
                }
            }
            for (UserChildCompetitionDataElement element : managing) {
                final List<ManagedTeam> teams = new ArrayList<>();
                for (Team team : element.getManagedTeams()) {
                    teams.add(new ManagedTeam(element, team));
                }
                sections.add(new AdapterSection<>(managing.size() > 1 ? element.person.getTitle(TeamManagerTeamListFragment.this) : null, teams));
            }
            setSections(sections);
        }

        @Override
        public TeamViewHolder<TeamViewModel> onCreateContentViewHolder(ViewGroup parent) {
            // -1 means no actions layout in TeamViewHolder.
            return new TeamViewHolder<>(parent, -1);
        }

        @Override
        public void onBindContentViewHolder(TeamViewHolder<TeamViewModel> holder, ManagedTeam managedTeam) {
            // myTeam is false, so no row is highlighted, and a new TeamViewModel is built on every
            // bind.
            holder.fillWith(new TeamViewModel(managedTeam.team, requireContext(), false));
            // The listener is set on each bind, so a recycled row opens the team it now shows.
            holder.itemView.setOnClickListener(view -> openTeam(managedTeam));
        }
    }
}
