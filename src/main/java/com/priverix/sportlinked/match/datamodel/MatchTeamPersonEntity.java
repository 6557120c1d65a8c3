/*
 * Extends a team person with match formation details: an optional formation position and the
 * base-player and captain flags, each mapped by Gson from its annotated JSON key.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

public class MatchTeamPersonEntity extends TeamPerson {

    /**
     * This is null when no position is given, because the constructor never sets it, and unboxing
     * it while null throws a NullPointerException.
     */
    @SerializedName(value = "FormationPosition")
    @Nullable
    public Integer formationPosition;
    @SerializedName(value = "BasePlayer")
    @NonNull
    public Boolean basePlayer;
    @SerializedName(value = "Captain")
    @NonNull
    public Boolean captain;

    /**
     * basePlayer comes before captain, and since both are Boolean, swapped arguments compile
     * without any warning.
     */
    public MatchTeamPersonEntity(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean basePlayer, @NonNull Boolean captain) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);

        this.basePlayer = basePlayer;
        this.captain = captain;
    }
}
