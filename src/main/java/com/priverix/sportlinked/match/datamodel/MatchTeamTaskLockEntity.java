/*
 * Names one task of one team for one match, together with the lock state to give it. The
 * constructor needs all four values.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchTeamTaskLockEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("PublicTeamId")
    @NonNull
    public String publicTeamId;
    @SerializedName("TeamTaskId")
    @NonNull
    public String teamTaskId;
    /**
     * True locks the task and false unlocks it.
     */
    @SerializedName("IsLocked")
    @NonNull
    public Boolean isLocked;

    public MatchTeamTaskLockEntity(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull String teamTaskId, @NonNull Boolean isLocked) {
        this.publicMatchId = publicMatchId;
        this.publicTeamId = publicTeamId;
        this.teamTaskId = teamTaskId;
        this.isLocked = isLocked;
    }
}
