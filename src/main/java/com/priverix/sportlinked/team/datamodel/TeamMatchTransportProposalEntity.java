/*
 * Carries a transport proposal: a list of matches plus one TeamTransportPlanner, each under the
 * JSON key in its annotation. The nested MatchEntity extends Match with a driver list and an
 * optional count of missing cars. Its constructor passes the six match fields up to Match and sets
 * only the driver list.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamMatchTransportProposal;
import com.priverix.sportlinked.team.logic.TeamTransportPlanner;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamMatchTransportProposalEntity implements Serializable {
    @SerializedName("Match")
    @NonNull
    public List<TeamMatchTransportProposal.Match> matchList;

    @SerializedName("TeamTransportPlanner")
    @NonNull
    public TeamTransportPlanner teamTransportPlanner;

    public TeamMatchTransportProposalEntity(@NonNull List<TeamMatchTransportProposal.Match> matchList,
                                            @NonNull TeamTransportPlanner teamTransportPlanner) {
        this.matchList = matchList;
        this.teamTransportPlanner = teamTransportPlanner;
    }

    public static class MatchEntity extends Match {
        /**
         * The constructor does not set this field, so it stays null until it is assigned or read
         * from a "CarsMissing" key. Unboxing it to int while it is null throws
         * NullPointerException.
         */
        @SerializedName("CarsMissing")
        @Nullable
        public Integer carsMissing;

        @SerializedName("TeamPersonDriver")
        @NonNull
        public List<Person> teamPersonDriverList;

        public MatchEntity(@NonNull String publicMatchId,
                           @NonNull Integer matchId,
                           @NonNull String matchDateTime,
                           @NonNull String description,
                           @NonNull Team homeTeam,
                           @NonNull Team awayTeam,
                           @NonNull List<Person> teamPersonDriverList) {
            // publicMatchId is a String and matchId an Integer, so those two cannot be swapped
            // silently. homeTeam and awayTeam share a type, though, and must stay in this order.
            super(publicMatchId, matchId, matchDateTime, description, homeTeam, awayTeam);
            this.teamPersonDriverList = teamPersonDriverList;
        }
    }
}
