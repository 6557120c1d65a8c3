/*
 * A team person in a match context: identity and privacy data, team function, and base player and
 * captain flags. The constructor passes each of these straight to MatchTeamPersonEntity.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchTeamPersonEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

public class MatchTeamPerson extends MatchTeamPersonEntity {
    public MatchTeamPerson(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean basePlayer, @NonNull Boolean captain) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction, basePlayer, captain);
    }
}
