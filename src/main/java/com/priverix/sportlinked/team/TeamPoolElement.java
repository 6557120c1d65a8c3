/*
 * Wraps one pool and its fetched competition data as an entry in a team's standings list. Period
 * standings, the filtered flag and the pool come straight from the wrapped objects. getTeams
 * groups the pool's team rows into tuples labelled with the pool name, and shouldHighlight marks
 * the rows of the owning fragment's own team.
 */
package com.priverix.sportlinked.team;

import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.standing.BaseStandingsFragment;
import com.priverix.sportlinked.team.logic.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamPoolElement implements BaseStandingsFragment.PoolElement {
    public final PoolCompetitionData data;
    public final Pool pool;
    public final TeamStandingsFragment fragment;

    public TeamPoolElement(TeamStandingsFragment fragment, PoolCompetitionData data, Pool pool) {
        this.fragment = fragment;
        this.data = data;
        this.pool = pool;
    }

    @Override
    public List getPeriodStandings() {
        return data.periodStandingList;
    }

    @Override
    public Pool getPool() {
        return pool;
    }

    @Override
    public List getTeams() {
        final List<Tuple> result = new ArrayList<>();

        // Check if we have an extra header
        if (data.poolStanding.extraHeaderPosition != null) {
            // The rows are split at extraHeaderPosition into two subList views, both labelled with
            // the pool name. With 10 teams and position 4, the groups are indices 0–3 and 4–9.
            result.add(new Tuple(pool.poolName, data.poolStanding.poolStandingTeamList.subList(0, data.poolStanding.extraHeaderPosition)));
            result.add(new Tuple(pool.poolName, data.poolStanding.poolStandingTeamList.subList(data.poolStanding.extraHeaderPosition, data.poolStanding.poolStandingTeamList.size())));
        } else {
            result.add(new Tuple(pool.poolName, data.poolStanding.poolStandingTeamList));
        }

        return result;
    }

    @Override
    public boolean isResultsFiltered() {
        return data.resultsFiltered;
    }

    @Override
    public boolean shouldHighlight(Team team) {
        // Uses equals against the fragment's current team, so it reads that field at bind time
        // rather than at construction.
        return fragment.team.equals(team);
    }
}
