/*
 * Loads a pool's competition data and shows it as one standings table. setArguments must run
 * before refreshImpl, because the request uses pool.poolId. refreshImpl fetches on an IO thread.
 * On success it wraps the pool and the answer in a StandingElement, stores it in poolElement and
 * calls updateUI. getPoolSections turns that field into the single adapter section, which stays
 * empty until a load succeeds. Errors go to the standings adapter, not to an alert dialog.
 */
package com.priverix.sportlinked.pool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.standing.BaseStandingsFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.ui.AdapterSection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The standings tab of a pool: the pool's table, for the season or one of its periods. The pool
 * comes from the arguments of the pool screen.
 */
public class PoolStandingFragment extends BaseStandingsFragment {
    public Pool pool;
    /**
     * Null until a load succeeds. Each later success replaces it whole rather than merging.
     */
    public PoolElement poolElement;

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        // Read from the same Bundle the base class receives. refreshImpl dereferences this pool,
        // so it has to be set before any refresh.
        pool = ArgsUtil.fromArgs(args, Pool.class);
    }

    @Override
    public List<AdapterSection<PoolElement>> getPoolSections() {
        // There is always exactly one section, so the adapter has a section to show. Before data
        // arrives that section is empty.
        final List<PoolElement> elements = poolElement == null ? Collections.emptyList() : Collections.singletonList(poolElement);
        return Collections.singletonList(new AdapterSection<>(elements));
    }

    @NonNull
    @Override
    public ShareUtil.AnalyticsKey getShareAnalyticsKey() {
        return ShareUtil.AnalyticsKey.POOL_STANDINGS;
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // reread is passed to the caller factory. The subscription is bound to this fragment
        // through autoDisposeConverter, and the callbacks run on the main thread.
        HttpApiCallerFactory.entity(activity, reread)
                .create(PoolCompetitionDataService.class)
                .getPoolCompetitionData(pool.poolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<PoolCompetitionData>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public boolean showAlertDialog() {
                        // No alert dialog is shown. onError puts the error into the list instead.
                        return false;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Ends the refreshing state before the result is handled.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(PoolCompetitionData data) {
                        // Each success builds a new element from the current pool and the fresh
                        // data, and then updateUI redraws.
                        poolElement = new StandingElement(pool, data);
                        updateUI();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Keeps the base error handling, then hands the error to the standings
                        // adapter with this screen's analytics name, so the list shows it.
                        standingAdapter.setError(e, getAnalyticsScreenName());
                    }
                });
    }

    /**
     * The pool's table in one section; no team of it is marked.
     */
    public static class StandingElement implements PoolElement {
        public final Pool pool;
        public final PoolCompetitionData data;

        public StandingElement(Pool pool, PoolCompetitionData data) {
            this.pool = pool;
            this.data = data;
        }

        @Override
        public List<PoolCompetitionData.PeriodStanding> getPeriodStandings() {
            return data.periodStandingList;
        }

        @Override
        public Pool getPool() {
            return pool;
        }

        @Override
        public List<Tuple<String, List<PoolStandingTeam>>> getTeams() {
            final List<Tuple<String, List<PoolStandingTeam>>> teams = new ArrayList<>();
            // A single group: the pool's name above its whole table, with the rows in the order
            // the data holds them.
            teams.add(new Tuple<>(pool.poolName, data.poolStanding.poolStandingTeamList));
            return teams;
        }

        @Override
        public boolean isResultsFiltered() {
            return data.resultsFiltered;
        }

        @Override
        public boolean shouldHighlight(Team team) {
            // Nothing is highlighted, because this table is not seen from one team.
            return false;
        }
    }
}
