package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.datamodel.TeamPersonEntity;

public class TeamPerson extends TeamPersonEntity {
    public TeamPerson(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                      @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType,
                      @NonNull TeamPersonFunction teamPersonFunction) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
    }

    public boolean isKeeper() {
        return "KEEPER".equals(teamPersonFunction.functionId);
    }
}
