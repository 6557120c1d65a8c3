/*
 * Serves as both the body and the answer of the transport-proposal PUT: the planner settings plus
 * the matches to plan. Each match carries its two teams and the drivers proposed for it. Both
 * classes only forward their arguments to their entity bases.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.datamodel.TeamMatchTransportProposalEntity;

import java.util.List;

public class TeamMatchTransportProposal extends TeamMatchTransportProposalEntity {
    public TeamMatchTransportProposal(@NonNull List<Match> matchList, @NonNull TeamTransportPlanner teamTransportPlanner) {
        super(matchList, teamTransportPlanner);
    }

    public static class Match extends MatchEntity {
        public Match(@NonNull String publicMatchId, @NonNull Integer matchId, @NonNull String matchDateTime,
                     @NonNull String description, @NonNull Team homeTeam, @NonNull Team awayTeam,
                     @NonNull List<Person> teamPersonDriverList) {
            super(publicMatchId, matchId, matchDateTime, description, homeTeam, awayTeam, teamPersonDriverList);
        }
    }
}
