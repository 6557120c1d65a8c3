/*
 * Person record tied to a club. The constructor passes its first five arguments to Person, then
 * stores an integer internal id and a club id under the JSON keys PersonInternalId and ClubId.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.Person;
import com.google.gson.annotations.SerializedName;

public class ClubPersonEntity extends Person {

    @NonNull
    @SerializedName("PersonInternalId")
    public Integer personInternalId;

    @NonNull
    @SerializedName("ClubId")
    public String clubId;

    public ClubPersonEntity(
            @NonNull String personId,
            @NonNull String lastName,
            @NonNull Gender gender,
            @NonNull PrivacyLevel privacyLevel,
            @NonNull RelationType relationType,
            @NonNull Integer personInternalId,
            @NonNull String clubId
    ) {
        super(personId, lastName, gender, privacyLevel, relationType);
        this.personInternalId = personInternalId;
        this.clubId = clubId;
    }

}
