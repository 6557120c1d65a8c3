/*
 * Logic-layer form of a player's play authorization, as returned by
 * PersonPlayAuthorizationService; it extends its entity and only forwards the constructor
 * arguments. Besides status and yellow cards, it carries a maximum number of matches and, per
 * team, the matches played.
 */
package com.priverix.sportlinked.person.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.person.datamodel.PersonPlayAuthorizationEntity;

import java.util.List;

public class PersonPlayAuthorization extends PersonPlayAuthorizationEntity {
    public PersonPlayAuthorization(@NonNull String personId, @NonNull String publicTeamId, @NonNull Status status,
                                   @NonNull Integer yellowCards, @NonNull Integer maxMatches,
                                   @NonNull List<TeamMatches> teamMatchesList) {
        super(personId, publicTeamId, status, yellowCards, maxMatches, teamMatchesList);
    }

    /**
     * A team with the number of matches played for it in nrMatches; unlike PersonTeam, its
     * sortOrder is a Double.
     */
    public static class TeamMatches extends TeamMatchesEntity {
        public TeamMatches(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                           @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                           @NonNull Gender gender, @NonNull Club club, @NonNull Double sortOrder, @NonNull Integer nrMatches) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club, sortOrder, nrMatches);
        }
    }
}
