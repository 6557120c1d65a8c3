/*
 * Lists every pool a team plays in, each with its standings, highlighting the team's own rows.
 * refreshImpl fetches the team's competition data and then fetches competition data for each pool
 * in turn. Each pool result is wrapped as a TeamPoolElement that refers back to this fragment for
 * the highlighted team. The elements are collected into a list, sorted, stored in pools, and drawn
 * through a single section.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolExtension;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.standing.BaseStandingsFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamCompetitionData;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.ui.AdapterSection;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class TeamStandingsFragment extends BaseStandingsFragment {
    public Team team;
    /**
     * Replaced as a whole on each successful refresh, and read by getPoolSections.
     */
    public List<PoolElement> pools = new ArrayList<>();

    @Override
    public IAdvertisingContext.Location getAdZone() {
        return IAdvertisingContext.Location.TEAM_STANDINGS;
    }

    @Override
    public List<AdapterSection<PoolElement>> getPoolSections() {
        final List<AdapterSection<PoolElement>> result = new ArrayList<>();
        // All pools go into one section, in whatever order onDone last stored.
        result.add(new AdapterSection<>(pools));
        return result;
    }

    @NonNull
    @Override
    public ShareUtil.AnalyticsKey getShareAnalyticsKey() {
        return ShareUtil.AnalyticsKey.TEAM_STANDINGS;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The team comes from the parent fragment's view model. It is set before super because
        // refreshImpl reads team.publicTeamId.
        final TeamFragmentViewModel viewModel = new ViewModelProvider(requireParentFragment()).get(TeamFragmentViewModel.class);
        team = viewModel.getTeam();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshImpl(boolean invalidate, Activity activity) {
        final Retrofit apiCaller = HttpApiCallerFactory.entity(activity, invalidate);
        final TeamCompetitionDataService teamCompetitionDataService = apiCaller.create(TeamCompetitionDataService.class);

        // One team request fans out into one request per pool. flatMapSingle merges the results as
        // they arrive rather than in pool order. A failure in any pool request ends the whole
        // stream in onError, and no partial list is delivered. A team with no pools collects an
        // empty list.
        teamCompetitionDataService.getTeamCompetitionData(team.publicTeamId)
                .flatMapObservable(TeamStandingsFragment::toPoolObservable)
                .flatMapSingle(pool -> this.fetchPoolElement(apiCaller, pool))
                .collect(TeamStandingsFragment::newPoolList, ArrayList::add)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<List<PoolElement>>() {

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onDone(List<PoolElement> result) {
                        // Sorted here because the collected order reflects the order in which the
                        // requests completed.
                        pools = PoolExtension.sortPoolsByPreviousMatchDateDescendingTeamStandings(result);
                        updateUI();
                    }

                    @Override
                    public boolean showAlertDialog() {
                        return false;
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Instead of a dialog, the error is shown inside the standings adapter,
                        // tagged with the screen's analytics name.
                        standingAdapter.setError(e,getAnalyticsScreenName());
                    }
                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }
                });
    }

    public static ObservableSource<Pool> toPoolObservable(TeamCompetitionData c) {
        // Copies the pool list into a new ArrayList before emitting each pool in order.
        final ArrayList<Pool> pools = new ArrayList<>(c.poolList);
        return Observable.fromIterable(pools);
    }

    private SingleSource<PoolElement> fetchPoolElement(Retrofit api, Pool p) {
        final PoolCompetitionDataService service = api.create(PoolCompetitionDataService.class);
        // Creates the pool service from the same Retrofit instance, so it shares the invalidate
        // setting chosen in refreshImpl.
        return service.getPoolCompetitionData(p.poolId).map(t -> createPoolElement(p, t));
    }

    private TeamPoolElement createPoolElement(Pool p, PoolCompetitionData d) {
        return new TeamPoolElement(this, d, p);
    }

    public static ArrayList<PoolElement> newPoolList() {
        return new ArrayList<>();
    }
}
