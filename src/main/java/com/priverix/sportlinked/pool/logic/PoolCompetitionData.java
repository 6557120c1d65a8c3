/*
 * Logic over the pool competition payload. It filters match results to a user's own teams or to
 * one team, counts a team's matches, scores a team's recent form, and lists period labels. Every
 * method reads the inherited matchResultList or periodStandingList and leaves them unchanged.
 */
package com.priverix.sportlinked.pool.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.pool.datamodel.PoolCompetitionDataEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.logic.UserCompetitionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoolCompetitionData extends PoolCompetitionDataEntity {

    public PoolCompetitionData(@NonNull List<MatchResult> matchResultList, @NonNull Boolean resultsFiltered, @NonNull PoolStanding poolStanding, @NonNull List<PeriodStanding> periodStandingList) {
        super(matchResultList, resultsFiltered, poolStanding, periodStandingList);
    }

    /**
     * Amount works only as an on/off switch. At 0 this same object comes back unfiltered; any
     * other value, including a negative one, filters. The result is a new MatchResults that keeps
     * the original order, and a match is added only once even when both sides are own teams.
     */
    public MatchResults filterOnOwnMatches(int amount, UserCompetitionData userCompetitionData) {
        if (amount == 0) {
            return this;
        } else {
            MatchResults filteredMatchResults = new MatchResults(new ArrayList<>());
            for (MatchResult matchResult : matchResultList) {
                if (userCompetitionData.isOwnTeam(matchResult.homeTeam.publicTeamId) || userCompetitionData.isOwnTeam(matchResult.awayTeam.publicTeamId)) {
                    filteredMatchResults.matchResultList.add(matchResult);
                }
            }
            return filteredMatchResults;
        }
    }

    /**
     * Uses the same on/off switch, but keeps a match only when either side's publicTeamId string
     * equals the filter team's id.
     */
    public MatchResults filterOnOwnMatches(int amount, Team filterTeam) {
        if (amount == 0) {
            return this;
        } else {
            MatchResults filteredMatchResults = new MatchResults(new ArrayList<>());
            for (MatchResult matchResult : matchResultList) {
                if (filterTeam.publicTeamId.equals(matchResult.homeTeam.publicTeamId) || filterTeam.publicTeamId.equals(matchResult.awayTeam.publicTeamId)) {
                    filteredMatchResults.matchResultList.add(matchResult);
                }
            }
            return filteredMatchResults;
        }
    }

    /**
     * Compares whole Team objects with equals, not publicTeamId as the filters do, and counts
     * matches whether or not they are final.
     */
    public int totalMatches(Team filterTeam) {
        int totalMatches = 0;
        for (MatchResult matchResult : matchResultList) {
            if (matchResult.homeTeam.equals(filterTeam) || matchResult.awayTeam.equals(filterTeam)) {
                totalMatches++;
            }
        }
        return totalMatches;
    }

    /**
     * Reads matches from the end of the list and counts only final matches involving the team,
     * stopping after amount of them. For example, with amount 3 and latest finals 2-1, 1-1 and 0-3
     * from the team's side, the score is 2+1+0=3. An amount of 0 gives 0, and a negative amount
     * never reaches 0, so it scores every final match.
     */
    public int getLastNMatchesScore(Team team, int amount) {
        int score = 0;
        // Reverses a copy so the shared list keeps its order.
        List<MatchResult> matchResultList = new ArrayList<>(this.matchResultList);
        Collections.reverse(matchResultList);
        for (MatchResult matchResult : matchResultList) {
            if (amount == 0) {
                break;
            }
            if (matchResult.isFinal() && (matchResult.homeTeam.equals(team) || matchResult.awayTeam.equals(team))) {
                int points;
                // A missing score on either side leaves points at 0, so the match counts as a draw
                // and scores 1.
                if (matchResult.homeResult.score != null && matchResult.awayResult.score != null) {
                    if (matchResult.homeTeam.equals(team)) {
                        points = matchResult.homeResult.score - matchResult.awayResult.score;
                    } else if (matchResult.awayTeam.equals(team)) {
                        points = matchResult.awayResult.score - matchResult.homeResult.score;
                    } else {
                        points = 0;
                    }
                } else {
                    points = 0;
                }
                // loss counts 0, draw 1, win 2
                score += points < 0 ? 0 : points == 0 ? 1 : 2;
                amount--;
            }
        }
        return score;
    }

    /**
     * Labels are the period numbers as strings, in list order; periods 1 and 2 give "1" and "2".
     */
    public List<String> getPeriodNames() {
        List<String> periodNames = new ArrayList<>();
        for (PeriodStanding periodStanding : periodStandingList) {
            periodNames.add(String.valueOf(periodStanding.periodNumber));
        }
        return periodNames;
    }


    /**
     * Adds nothing to the entity and serves as the element type of periodStandingList.
     */
    public static class PeriodStanding extends PoolCompetitionData.PeriodStandingEntity {

        public PeriodStanding(@NonNull Integer periodNumber, @NonNull PoolStanding poolStanding) {
            super(periodNumber, poolStanding);
        }
    }
}
