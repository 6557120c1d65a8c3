package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchResultTeamPersonEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

public class MatchResultTeamPerson extends MatchResultTeamPersonEntity {
    public MatchResultTeamPerson(@NonNull String publicTeamPersonId, @NonNull String name, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean isBasePlayer, @NonNull Boolean isCaptain, @NonNull Boolean isManOfTheMatch) {
        super(publicTeamPersonId, name, gender, privacyLevel, relationType, teamPersonFunction, isBasePlayer, isCaptain, isManOfTheMatch);
    }
}
