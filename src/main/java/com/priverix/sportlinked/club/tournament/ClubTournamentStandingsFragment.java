/*
 * Feeds the shared standings screen from a tournament. On refresh it loads the competition data
 * and keeps only the pools that carry a standing. Each kept pool is wrapped in a
 * TournamentPoolElement together with the user's own teams, and then the base class is asked to
 * redraw. The pools list is the state shared between the network callback and getPoolSections, and
 * it is rebuilt on every successful load.
 */
package com.priverix.sportlinked.club.tournament;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentCompetitionData;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentCompetitionDataService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.standing.BaseStandingsFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.ui.AdapterSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The standings of the tournament's pools that have one, a pool at a time; the user's own teams
 * are marked.
 */
public class ClubTournamentStandingsFragment extends BaseStandingsFragment {
    public ClubTournament clubTournament;
    /**
     * Written only in onDone, which runs on the main thread, and read through getPoolSections.
     */
    public final List<PoolElement> pools = new ArrayList<>();

    @Override
    public void setArguments(Bundle arguments, boolean firstCreation) {
        super.setArguments(arguments, firstCreation);
        clubTournament = ArgsUtil.fromArgs(arguments, ClubTournament.class);
    }

    @Override
    public List<AdapterSection<PoolElement>> getPoolSections() {
        // Always exactly one section, even when no pool has a standing and the list is empty.
        return Collections.singletonList(new AdapterSection<>(pools));
    }

    @NonNull
    @Override
    public ShareUtil.AnalyticsKey getShareAnalyticsKey() {
        return ShareUtil.AnalyticsKey.POOL_STANDINGS;
    }

    @Override
    public void refreshImpl(boolean useCache, Activity activity) {
        // Unlike the list tabs, this calls the service directly, and clubTournament must already
        // be set from the arguments. onOtherError is not overridden, so errors get BaseObserver's
        // own handling.
        HttpApiCallerFactory.entity(activity, useCache)
                .create(ClubTournamentCompetitionDataService.class)
                .getClubTournamentCompetitionData(clubTournament.publicTournamentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ClubTournamentCompetitionData>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(ClubTournamentCompetitionData data) {
                        // Cleared first so that pools from an earlier refresh do not remain
                        // alongside the new ones.
                        pools.clear();
                        for (ClubTournamentCompetitionData.TournamentPool pool : data.tournamentPoolList) {
                            // Pools without a standing are skipped; for example, three pools of
                            // which two have standings give two elements. getTeams relies on this,
                            // since it reads poolStanding without a null check.
                            if (pool.poolStanding != null) {
                                pools.add(new TournamentPoolElement(pool, data.ownTeamList));
                            }
                        }
                        // Runs only after the list is complete, so the redraw sees every kept
                        // pool.
                        updateUI();
                    }
                });
    }

    /**
     * A pool of the tournament with its standing, marking the user's own teams.
     */
    public static class TournamentPoolElement implements PoolElement {
        public final ClubTournamentCompetitionData.TournamentPool pool;
        /**
         * Every element shares the same ownTeamList from the response by reference.
         */
        public final List<ClubTournamentCompetitionData.OwnTeam> ownTeams;

        public TournamentPoolElement(ClubTournamentCompetitionData.TournamentPool pool, List<ClubTournamentCompetitionData.OwnTeam> ownTeams) {
            this.pool = pool;
            this.ownTeams = ownTeams;
        }

        /**
         * Tournament pools have no per-period standings, so the base class always gets an empty
         * list.
         */
        @Override
        public List<PoolCompetitionData.PeriodStanding> getPeriodStandings() {
            return Collections.emptyList();
        }

        @Override
        public Pool getPool() {
            return pool;
        }

        @Override
        public List<Tuple<String, List<PoolStandingTeam>>> getTeams() {
            // A single group titled with the pool name, holding the standing's teams as received.
            return Collections.singletonList(new Tuple<>(pool.poolName, pool.poolStanding.poolStandingTeamList));
        }

        @Override
        public boolean isResultsFiltered() {
            return false;
        }

        @Override
        public boolean shouldHighlight(Team team) {
            // Linear search by publicTeamId: a team is highlighted when any own team has an equal
            // id. For example, three own teams mean up to three comparisons per call.
            for (Team ownTeam : ownTeams) {
                if (ownTeam.publicTeamId.equals(team.publicTeamId)) {
                    return true;
                }
            }
            return false;
        }
    }
}
