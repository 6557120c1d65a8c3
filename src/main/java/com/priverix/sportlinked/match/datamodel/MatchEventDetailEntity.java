/*
 * Holds one type and value pair attached to a match event, which Gson reads from and writes to
 * JSON under the keys given in @SerializedName.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchEventDetailEntity implements Serializable {
    @SerializedName("MatchEventDetailType")
    @Nullable
    public String matchEventDetailType;
    @SerializedName("MatchEventDetailValue")
    @Nullable
    public String matchEventDetailValue;
}
