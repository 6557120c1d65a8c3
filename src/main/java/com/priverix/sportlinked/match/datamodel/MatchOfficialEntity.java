/*
 * Holds one official assigned to a match: a person plus a role, a function code and text, optional
 * numeric ids and contact details, each filled from the JSON key in its annotation.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.logic.Communication;
import com.google.gson.annotations.SerializedName;

public class MatchOfficialEntity extends Person {

    @SerializedName(value = "OfficialId")
    @Nullable
    public Integer officialId;
    @SerializedName(value = "VisitedOfficialId")
    @Nullable
    public Integer visitedOfficialId;
    @SerializedName(value = "RoleId")
    @NonNull
    public RoleId roleId;
    @SerializedName(value = "FunctionId")
    @NonNull
    public String functionId;
    @SerializedName(value = "FunctionDescription")
    @NonNull
    public String functionDescription;
    @SerializedName(value = "Communication")
    @Nullable
    public Communication communication;

    /**
     * Beyond the parent's arguments, only the three required match fields are set, so officialId,
     * visitedOfficialId and communication remain null.
     */
    public MatchOfficialEntity(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull MatchOfficialEntity.RoleId roleId, @NonNull String functionId, @NonNull String functionDescription) {
        super(personId, lastName, gender, privacyLevel, relationType);
        this.roleId = roleId;
        this.functionId = functionId;
        this.functionDescription = functionDescription;
    }

    public enum RoleId {
        MATCH_OFFICIAL,
        OTHER_OFFICIAL,
        OFFICIAL_OFFICIAL,
        CLUB_OFFICIAL
    }
}
