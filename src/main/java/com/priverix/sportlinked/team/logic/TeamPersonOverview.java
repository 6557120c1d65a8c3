/*
 * One entry of TeamPersons: a person's name, gender, privacy level, relation and function, plus
 * the Boolean teamPerson flag. All of them are forwarded unchanged to TeamPersonOverviewEntity.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.datamodel.TeamPersonOverviewEntity;

public class TeamPersonOverview extends TeamPersonOverviewEntity {
    public TeamPersonOverview(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                              @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType,
                              @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean teamPerson) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction, teamPerson);
    }
}
