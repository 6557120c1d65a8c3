/*
 * Extends a team person with the number of goals they scored in a match, which Gson reads from the
 * JSON key "Goals".
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

public class MatchGoalScorerEntity extends TeamPerson {

    /**
     * The constructor never sets this boxed Integer, so it stays null until filled, and unboxing
     * it to int while null throws a NullPointerException.
     */
    @SerializedName(value = "Goals")
    @Nullable
    public Integer goals;

    public MatchGoalScorerEntity(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
    }
}
