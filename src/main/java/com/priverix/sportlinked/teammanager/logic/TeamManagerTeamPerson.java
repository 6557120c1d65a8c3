/*
 * Adds a privacy test to a team person; the constructor passes every argument unchanged to the
 * entity, which holds the fields.
 */
package com.priverix.sportlinked.teammanager.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.teammanager.datamodel.TeamManagerTeamPersonEntity;

public class TeamManagerTeamPerson extends TeamManagerTeamPersonEntity {
    public TeamManagerTeamPerson(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                                 @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType,
                                 @NonNull TeamPersonFunction teamPersonFunction) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
    }

    /**
     * A person who keeps the details private; the team manager may not open them.
     */
    public boolean isPrivate() {
        // Only the PRIVATE level gives true; any other level, or a null one, gives false.
        return privacyLevel == PrivacyLevel.PRIVATE;
    }
}
