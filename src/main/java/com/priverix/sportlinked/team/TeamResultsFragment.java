/*
 * Loads and lists one team's final match results, grouped by pool. refreshImpl fetches the team's
 * pools, then each pool's competition data in turn, keeps the final matches through createElement,
 * and collects one element per pool. On the main thread, onDone sorts the elements in
 * PoolExtension's previous-match-date order and gives them to the adapter as titled sections; a
 * failure goes to the adapter as an error instead. team and adapter must be set in onViewCreated
 * before any refresh runs.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.pool.MatchResultsAdapter;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolExtension;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The results tab of a team: its played matches, a section per pool, the pool played in last
 * first. The team comes from the TeamFragmentViewModel of the team screen.
 */
public class TeamResultsFragment extends RefreshableSubFragment implements ScrollFragment {
    /**
     * Taken from the parent's TeamFragmentViewModel; it is null if the parent has not set it yet.
     */
    public Team team;
    public MatchResultsAdapter adapter;

    /**
     * The team's played matches in one pool.
     */
    public static class MatchResultsElement {
        public final Pool pool;
        public final MatchResults matchResults;

        public MatchResultsElement(Pool pool, MatchResults matchResults) {
            this.pool = pool;
            this.matchResults = matchResults;
        }
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.results_title;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return findViewById(R.id.list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set before the base class starts the first refresh.
        team = new ViewModelProvider(requireParentFragment()).get(TeamFragmentViewModel.class).getTeam();
        adapter = new MatchResultsAdapter(team, R.layout.no_results_program);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initUI() {
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
        // The list's layout manager, adapter and dividers are set before the base class runs its
        // part.
        super.initUI();
    }

    /**
     * The team's played matches of one pool.
     */
    public MatchResultsElement createElement(Pool pool, PoolCompetitionData data) {
        // Only the final results among those that filterOnOwnMatches returns are kept. Five
        // returned with three final give an element with 3 results, and none final gives an empty
        // list.
        final List<MatchResult> played = new ArrayList<>();
        for (MatchResult match : data.filterOnOwnMatches(1, team).matchResultList) {
            if (match.isFinal()) {
                played.add(match);
            }
        }
        return new MatchResultsElement(pool, new MatchResults(played));
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // One Retrofit instance serves both services, and reread is passed on to it.
        final Retrofit retrofit = HttpApiCallerFactory.entity(activity, reread);
        // The pool list is copied before iterating over it. concatMapSingle requests one pool at a
        // time and keeps the pool order, and toList waits for all of them, so one failing pool
        // request turns the whole refresh into onError. Network work runs on the io scheduler and
        // the callbacks run on the main thread.
        retrofit.create(TeamCompetitionDataService.class).getTeamCompetitionData(team.publicTeamId)
                .flatMapObservable(data -> Observable.fromIterable(new ArrayList<>(data.poolList)))
                .concatMapSingle(pool -> retrofit.create(PoolCompetitionDataService.class).getPoolCompetitionData(pool.poolId)
                        .map(data -> createElement(pool, data)))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<MatchResultsElement>>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    // No alert dialog is requested; onError shows the error in the list through
                    // the adapter.
                    @Override
                    public boolean showAlertDialog() {
                        return false;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    // Each section is titled with the class name, a space and the pool name, so
                    // class A and pool B give "A B". A pool with no final matches still gets its
                    // own section.
                    @Override
                    public void onDone(List<MatchResultsElement> elements) {
                        final List<AdapterSection<MatchResult>> sections = new ArrayList<>();
                        for (MatchResultsElement element : PoolExtension.sortPoolsByPreviousMatchDateDescendingTeamResults(elements)) {
                            sections.add(new AdapterSection<>(element.pool.className + " " + element.pool.poolName, element.matchResults.matchResultList));
                        }
                        adapter.setSections(sections);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        adapter.setError(e, getAnalyticsScreenName());
                    }
                });
    }
}
