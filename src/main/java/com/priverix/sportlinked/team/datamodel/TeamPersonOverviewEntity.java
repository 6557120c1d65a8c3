/*
 * Adds one Boolean, read from the "TeamPerson" key, to the fields of TeamPerson. The constructor
 * forwards the six person and function arguments to TeamPerson and then stores the Boolean.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

public class TeamPersonOverviewEntity extends TeamPerson {
    /**
     * Despite its name, this is a boxed Boolean and not a TeamPerson. Unboxing it while it is null
     * throws NullPointerException.
     */
    @SerializedName("TeamPerson")
    @NonNull
    public Boolean teamPerson;

    public TeamPersonOverviewEntity(@NonNull String personId,
                                    @NonNull String lastName,
                                    @NonNull PersonEntity.Gender gender,
                                    @NonNull PersonEntity.PrivacyLevel privacyLevel,
                                    @NonNull PersonEntity.RelationType relationType,
                                    @NonNull TeamPersonFunction teamPersonFunction,
                                    @NonNull Boolean teamPerson) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
        this.teamPerson = teamPerson;
    }
}
