/*
 * Gson shape of one official slot, with the function it is for and three primitive flags that a
 * missing key leaves false: required, editable and away responsibility.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An official position on the match form, filled by matchOfficial or still open. An away
 * responsibility slot is filled by the away team.
 */
public class MatchFormOfficialSlotEntity implements Serializable {
    /**
     * The position number that a newly chosen official is inserted with, as the official search
     * screen copies it.
     */
    @SerializedName("Position")
    @NonNull
    public Integer position;
    @SerializedName("FunctionId")
    @NonNull
    public String functionId;
    @SerializedName("FunctionDescription")
    @NonNull
    public String functionDescription;
    @SerializedName("Required")
    public boolean required;
    @SerializedName("Editable")
    public boolean editable;
    @SerializedName("AwayResponsibility")
    public boolean awayResponsibility;
    @SerializedName("MatchOfficial")
    @Nullable
    public MatchOfficial matchOfficial;
}
