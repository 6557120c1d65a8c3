package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchTeamPerson;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

/**
 * A line-up entry for the result view, adding the man-of-the-match flag to MatchTeamPerson.
 */
public class MatchResultTeamPersonEntity extends MatchTeamPerson {

    @SerializedName(value = "IsManOfTheMatch")
    @NonNull
    public Boolean isManOfTheMatch;

    /**
     * basePlayer and captain are passed to the parent in that order. Swapping these Boolean
     * arguments still compiles but mixes the flags up.
     */
    public MatchResultTeamPersonEntity(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean basePlayer, @NonNull Boolean captain, @NonNull Boolean isManOfTheMatch) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction, basePlayer, captain);

        this.isManOfTheMatch = isManOfTheMatch;
    }
}
