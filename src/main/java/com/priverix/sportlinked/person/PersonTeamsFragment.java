/*
 * Lists the teams a person plays in, both own teams and guest teams, with the person's statistics
 * per pool, in a RecyclerView with sticky headers. refreshImpl loads the person's competition data
 * and starts two requests for each team: its match event statistics and its competition data. The
 * competition data leads to one more request per pool. The results for each team are zipped into a
 * TeamElement, and all elements are collected into one list. PersonTeamsRefreshObserver orders and
 * filters that list into teamList and calls updateUI, which rebuilds the adapter's single section.
 * Rows for a PersonTeam with national team data use a separate view type and holder.
 */
package com.priverix.sportlinked.person;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.logic.PersonCompetitionData;
import com.priverix.sportlinked.person.logic.PersonNationalTeamData;
import com.priverix.sportlinked.person.service.PersonCompetitionDataService;
import com.priverix.sportlinked.person.viewholder.NationalTeamPersonTeamStatisticsViewHolder;
import com.priverix.sportlinked.person.viewholder.PersonTeamStatisticsViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonNationalTeamDataViewModel;
import com.priverix.sportlinked.person.viewmodel.PersonPoolStatisticsViewModel;
import com.priverix.sportlinked.person.viewmodel.PersonTeamStatisticsViewModel;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolExtension;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamCompetitionData;
import com.priverix.sportlinked.team.logic.TeamMatchEventStatistics;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.team.service.TeamMatchEventStatisticsService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class PersonTeamsFragment extends RefreshableSubFragment implements ScrollFragment {

    /**
     * Read from the arguments in setArguments; its personId drives both the first request and the
     * statistics filter in addPoolStatistics.
     */
    public Person person;
    /**
     * Raw list of TeamElement, replaced as a whole by PersonTeamsRefreshObserver after each
     * successful refresh; until the first refresh completes it is null.
     */
    public List teamList;
    /**
     * Created in initUI, so it is null before that; updateUI checks for this.
     */
    public PersonTeamsAdapter sectionAdapter;

    /**
     * Static accessors through which PersonTeamsRefreshObserver reads and replaces teamList.
     */
    public static List getTeamList(PersonTeamsFragment fragment) {
        return fragment.teamList;
    }

    public static void setTeamList(PersonTeamsFragment fragment, List teamList) {
        fragment.teamList = teamList;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_nested_list;
    }

    @Override
    public int getTitle() {
        return R.string.teams_allcaps;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return findViewById(R.id.list);
    }

    @Override
    public void initUI() {
        // With nested scrolling disabled, the list does not take part in nested scrolling with an
        // enclosing scrolling parent.
        findViewById(R.id.list).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        sectionAdapter = new PersonTeamsAdapter();
        ((RecyclerView) findViewById(R.id.list)).setAdapter(sectionAdapter);
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
        super.initUI();
    }

    @Override
    public String[] refreshFor() {
        return new String[]{"FINALIZE"};
    }

    //region Refreshing
    @Override
    public void refreshImpl(boolean forceFresh, Activity context) {
        // The one Retrofit instance, built with forceFresh, is reused for every nested request, so
        // all the team and pool calls of one refresh share its settings.
        Retrofit retrofit = HttpApiCallerFactory.entity(context, forceFresh);
        // Example: a person with 2 own teams and 1 guest team, each with 2 pools, causes 1 + 3×2 +
        // 3×2 = 13 requests and yields a list of 3 TeamElements. flatMap keeps no order, so the
        // list follows completion order, and the observer sorts it. If any one request fails, the
        // whole list fails and no partial result reaches the observer.
        retrofit.create(PersonCompetitionDataService.class)
                .getPersonCompetitionData(person.personId, true)
                .flatMapObservable(PersonTeamsFragment::toTeamSources)
                .flatMap(team -> fetchTeamElement(retrofit, team))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new PersonTeamsRefreshObserver(this, context));
    }

    /**
     * zip waits for both the statistics and the full pool list of the team; an error in either one
     * fails this team's element.
     */
    private static ObservableSource<TeamElement> fetchTeamElement(Retrofit retrofit, Team team) {
        return Single.zip(
                retrofit.create(TeamMatchEventStatisticsService.class).getTeamMatchEventStatistics(team.publicTeamId),
                retrofit.create(TeamCompetitionDataService.class).getTeamCompetitionData(team.publicTeamId)
                        .flatMapObservable(PersonTeamsFragment::toPoolSources)
                        .flatMap(pool -> fetchPoolData(retrofit, pool))
                        .toList(),
                (statistics, poolTuples) -> createTeamElement(team, statistics, poolTuples)
        ).toObservable();
    }

    private static ObservableSource<Pool> toPoolSources(TeamCompetitionData competitionData) {
        // Iterates over a copy of poolList, so later changes to competitionData.poolList do not
        // affect this stream.
        return Observable.fromIterable(new ArrayList<>(competitionData.poolList));
    }


    private static ObservableSource<Tuple<Pool, PoolCompetitionData>> fetchPoolData(Retrofit retrofit, Pool pool) {
        // Each pool gets its own request, and its reply is paired with the Pool in a Tuple so the
        // two stay together. Pools arrive in completion order; they are sorted only when read
        // through getSortedPoolList.
        return retrofit.create(PoolCompetitionDataService.class).getPoolCompetitionData(pool.poolId).toObservable().map(poolData -> pairPoolWithData(pool, poolData));
    }

    private static Tuple<Pool, PoolCompetitionData> pairPoolWithData(Pool pool, PoolCompetitionData poolData) {
        return new Tuple<>(pool, poolData);
    }

    @Override
    public void updateUI() {
        // updateUI can be reached before initUI has created the adapter; in that case it does
        // nothing.
        if (sectionAdapter != null) {
            sectionAdapter.notifySectionsChanged();
        }
    }
    //endregion

    //region Section adapter
    public class PersonTeamsAdapter extends AdvancedRecyclerViewAdapter {

        public PersonTeamsAdapter() {
            super(false);
        }

        @Override
        public int getContentItemViewType(Object data) {
            // Delegates to resolveViewType, which falls back to the base class's type for the
            // default row.
            return resolveViewType((TeamElement) data);
        }

        public void notifySectionsChanged() {
            // Rebuilds a single section holding the whole teamList on every call, so no
            // incremental diff is made.
            List sections = new ArrayList<>();
            sections.add(new AdapterSection<>(teamList));
            setSections(sections);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object data) {
            bindTeamStatistics((PersonTeamStatisticsViewHolder) holder, (TeamElement) data);
        }

        @Override
        public void onBindCustomContentViewHolder(RecyclerView.ViewHolder holder, Object data) {
            bindNationalTeamData(holder, (TeamElement) data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            return new NationalTeamPersonTeamStatisticsViewHolder(parent);
        }

        @Override
        public PersonTeamStatisticsViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new PersonTeamStatisticsViewHolder(parent);
        }

        /**
         * Returns 1 only for a PersonTeam whose personNationalTeamData is set; for example, a
         * guest team that is not a PersonTeam gets the base class's type. The fallback calls super
         * explicitly, because calling the overridden getContentItemViewType would come back here
         * and recurse without end.
         */
        public int resolveViewType(TeamElement item) {
            if (item.team instanceof PersonCompetitionData.PersonTeam) {
                PersonCompetitionData.PersonTeam personTeam = (PersonCompetitionData.PersonTeam) item.team;
                if (personTeam.personNationalTeamData != null) {
                    return 1;
                }
            }
            return super.getContentItemViewType(item);
        }

        public void bindTeamStatistics(PersonTeamStatisticsViewHolder holder, TeamElement teamElement) {
            final FragmentActivity context = requireActivity();
            // One view model per bind; each pool whose statistics qualify adds a sub-model to it
            // before fillWith.
            PersonTeamStatisticsViewModel model = new PersonTeamStatisticsViewModel(teamElement.team, context, isScrolling());
            holder.itemView.findViewById(R.id.header_row).setOnClickListener(view -> onTeamClicked(teamElement, view));
            // Pools are visited in the order getSortedPoolList gives, which is computed anew on
            // every bind.
            for (Tuple<Pool, PoolCompetitionData> data : TeamElement.getPoolList(teamElement)) {
                addPoolStatistics(context, model, holder, teamElement, data);
            }

            // The last-item flag lets the holder render the final row of the section differently.
            holder.fillWith(model, sectionAdapter.isLastItemInSection(teamElement));
        }

        /**
         * The statistics with their max are looked up per pool, and a sub-model is added only for
         * this person's entry when its first statistic is above zero. For example, a statisticList
         * starting [0, 3] is skipped and one starting [2, …] is shown. The bindNationalTeamData
         * caller passes a PersonNationalTeamDataViewModel here, so that type is a
         * PersonTeamStatisticsViewModel.
         */
        public void addPoolStatistics(Activity context, PersonTeamStatisticsViewModel model, PersonTeamStatisticsViewHolder holder, TeamElement teamElement, Tuple<Pool, PoolCompetitionData> data) {
            final Pool pool = data.x;
            final TeamPersonStatisticsWithMax teamPersonStatisticsWithMax =
                    teamElement.teamMatchEventStatistics.getTeamPersonStatisticsForPool(pool);
            for (final TeamPersonStatistics teamPersonStatistics : teamPersonStatisticsWithMax.getList()) {
                // The emptiness check comes before get(0), so an entry with no statistics is
                // skipped instead of throwing.
                if (person.personId.equals(teamPersonStatistics.personId) && !teamPersonStatistics.statisticList.isEmpty()) {
                    if (teamPersonStatistics.statisticList.get(0).value > 0) {
                        model.addPersonPoolStatisticsViewModel(new PersonPoolStatisticsViewModel(
                                teamPersonStatistics,
                                teamPersonStatisticsWithMax,
                                teamElement.team,
                                pool,
                                data.y,
                                context));
                    }
                }
            }
        }

        public void bindNationalTeamData(RecyclerView.ViewHolder holder, TeamElement teamElement) {
            Team team = teamElement.team;
            PersonNationalTeamData personNationalTeamData =
                    ((PersonCompetitionData.PersonTeam) team).personNationalTeamData;
            if (personNationalTeamData != null) {
                PersonNationalTeamDataViewModel model = new PersonNationalTeamDataViewModel(personNationalTeamData, team, requireActivity(), isScrolling());
                holder.itemView.findViewById(R.id.header_row).setOnClickListener(view -> onNationalTeamClicked(teamElement, view));
                // Pool statistics go into the statistics holder nested inside the national-team
                // holder, using the same filter as plain team rows.
                for (Tuple<Pool, PoolCompetitionData> data : TeamElement.getPoolList(teamElement)) {
                    addPoolStatistics(requireActivity(), model,
                            ((NationalTeamPersonTeamStatisticsViewHolder) holder).getPersonTeamStatisticsViewHolder(),
                            teamElement, data);
                }

                ((NationalTeamPersonTeamStatisticsViewHolder) holder).fillWith(model, sectionAdapter.isLastItemInSection(teamElement));
            }
        }

        //region Listeners
        private void onTeamClicked(TeamElement teamElement, View sender) {
            // Both header listeners open the same TeamFragment for the element's team, with null
            // as the second argument.
            openFragment(TeamFragment.newInstance(teamElement.team, null));
        }

        private void onNationalTeamClicked(TeamElement teamElement, View sender) {
            openFragment(TeamFragment.newInstance(teamElement.team, null));
        }
        //endregion
    }
    //endregion

    //region AdapterItem
    public static class TeamElement {
        public Team team;
        public TeamMatchEventStatistics teamMatchEventStatistics;
        /**
         * Starts empty; createTeamElement replaces it with the zipped list of pool replies.
         */
        public List<Tuple<Pool, PoolCompetitionData>> poolList = new ArrayList<>();

        public static List<Tuple<Pool, PoolCompetitionData>> getPoolList(TeamElement element) {
            // Static entry point used by the adapter; it always returns the sorted view of the
            // pools.
            return element.getSortedPoolList();
        }

        public List<Tuple<Pool, PoolCompetitionData>> getSortedPoolList() {
            // The sort runs on every call, so the order is never cached in the element.
            return PoolExtension.sortPoolsByPreviousMatchDateDescendingPersonTeams(poolList);
        }
    }
    //endregion

    //region Args
    @Override
    public void setArguments(Bundle args, boolean isRestore) {
        super.setArguments(args, isRestore);
        // Also runs on restore, so person is available again before refreshImpl runs.
        person = ArgsUtil.fromArgs(args, Person.class);
    }
    //endregion

    private static TeamElement createTeamElement(
            Team team, TeamMatchEventStatistics teamMatchEventStatistics,
            List<Tuple<Pool, PoolCompetitionData>> poolList) {
        TeamElement element = new TeamElement();
        element.team = team;
        element.teamMatchEventStatistics = teamMatchEventStatistics;
        // The list from toList is stored as it is, in completion order; getSortedPoolList orders
        // it when read.
        element.poolList = poolList;
        return element;
    }

    private static ObservableSource<Team> toTeamSources(PersonCompetitionData personCompetitionData) {
        // Own teams are placed before guest teams in one stream, but the flatMap that follows does
        // not keep this order.
        List<Team> tempList = new ArrayList<>();
        tempList.addAll(personCompetitionData.personTeamList);
        tempList.addAll(personCompetitionData.guestTeamsList);
        return Observable.fromIterable(tempList);
    }

}
