/*
 * Adds a staff flag and an ordering to a team person. isStaff and isPlayer are exact opposites, so
 * every person counts as one or the other. Comparable lets lists of these persons be sorted
 * directly.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.datamodel.TeamPersonEntity;
import com.google.gson.annotations.SerializedName;

public class TeamPerson extends TeamPersonEntity implements Comparable<TeamPerson> {
    /**
     * Staff (coach, team leader, attendant) rather than a player; staff may have no function yet.
     */
    @SerializedName("Staff")
    public boolean staff;

    /**
     * The constructor leaves the primitive staff field false, so a person built here counts as a
     * player until the field is set. The same holds for a response that lacks the "Staff" key.
     */
    public TeamPerson(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                      @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType,
                      @NonNull TeamPersonFunction teamPersonFunction) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
    }

    public boolean isStaff() {
        return staff;
    }

    public boolean isPlayer() {
        return !staff;
    }

    /**
     * By last name, as Person.alphabetical orders persons.
     */
    @Override
    public int compareTo(TeamPerson other) {
        return Person.alphabetical(this, other);
    }

    public boolean isKeeper() {
        // Calling equals on the literal means a null functionId gives false. teamPersonFunction
        // itself must not be null.
        return "KEEPER".equals(teamPersonFunction.functionId);
    }
}
