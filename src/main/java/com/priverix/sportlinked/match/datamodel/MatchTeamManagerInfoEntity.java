/*
 * Holds the assembly time a team manager set for a match, as text that Gson reads.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchTeamManagerInfoEntity implements Serializable {
    /**
     * "HH:mm:ss", absent while the team manager has set none.
     */
    @SerializedName("AssemblyTime")
    @Nullable
    public String assemblyTime;
}
