/*
 * Logic-layer types for one team's line-up in one tournament, identified by a public tournament id
 * and a public team id. Each TeamPersonTournament holds one person with gender, privacy level,
 * relation type, team function and an active flag. Both constructors pass every value on to the
 * entity classes unchanged.
 */
package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.datamodel.ClubTournamentTeamEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.util.List;

public class ClubTournamentTeam extends ClubTournamentTeamEntity {
    public ClubTournamentTeam(@NonNull String publicTournamentId, @NonNull String publicTeamId,
                              @NonNull List<TeamPersonTournament> teamPersonTournamentList) {
        super(publicTournamentId, publicTeamId, teamPersonTournamentList);
    }

    /**
     * An entry of teamPersonTournamentList; all seven constructor values are marked non-null.
     */
    public static class TeamPersonTournament extends TeamPersonTournamentEntity {
        public TeamPersonTournament(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                                    @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType,
                                    @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean isActive) {
            super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction, isActive);
        }
    }
}
