/*
 * A person on a side's match sheet: identity and privacy data, team function, and the base player,
 * captain and man of the match flags, all passed to the entity. MatchResultDetails sorts these
 * persons into players and staff.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchResultTeamPersonEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

public class MatchResultTeamPerson extends MatchResultTeamPersonEntity {
    public MatchResultTeamPerson(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean basePlayer, @NonNull Boolean captain, @NonNull Boolean isManOfTheMatch) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction, basePlayer, captain, isManOfTheMatch);
    }
}
