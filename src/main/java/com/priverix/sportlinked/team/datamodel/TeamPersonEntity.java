/*
 * Extends Person with a team function and an optional shirt number, both bound to JSON keys by
 * Gson. Unlike the overview, statistics and task-statistics entities, which extend TeamPerson, it
 * derives from Person directly.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

public class TeamPersonEntity extends Person {
    @SerializedName("TeamPersonFunction")
    @NonNull
    public TeamPersonFunction teamPersonFunction;

    /**
     * The constructor leaves this null, so a person without a shirt number keeps null rather than
     * a value such as 0.
     */
    @SerializedName("ShirtNumber")
    @Nullable
    public Integer shirtNumber;

    public TeamPersonEntity(@NonNull String personId,
                            @NonNull String lastName,
                            @NonNull PersonEntity.Gender gender,
                            @NonNull PersonEntity.PrivacyLevel privacyLevel,
                            @NonNull PersonEntity.RelationType relationType,
                            @NonNull TeamPersonFunction teamPersonFunction) {
        // Person receives the five identity fields, while teamPersonFunction is stored here and
        // not passed up.
        super(personId, lastName, gender, privacyLevel, relationType);
        this.teamPersonFunction = teamPersonFunction;
    }
}
