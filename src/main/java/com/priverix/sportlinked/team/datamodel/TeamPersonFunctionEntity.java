/*
 * Carries a function's id and its display text, read by Gson from "FunctionId" and
 * "FunctionDescription". TeamPerson.isKeeper tests the id, and TeamPersonExtension.getFunctionText
 * lowercases the description only when the id is set.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The role of a person in a team, such as PLAYER, KEEPER or COACH. A null functionId means no
 * function is known.
 */
public class TeamPersonFunctionEntity implements Serializable {
    @SerializedName("FunctionId")
    @Nullable
    public String functionId;

    @SerializedName("FunctionDescription")
    @Nullable
    public String functionDescription;

    public TeamPersonFunctionEntity(@Nullable String functionId, @Nullable String functionDescription) {
        this.functionId = functionId;
        this.functionDescription = functionDescription;
    }
}
