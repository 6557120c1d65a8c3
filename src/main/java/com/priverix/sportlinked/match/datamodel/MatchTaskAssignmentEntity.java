/*
 * Names one assignment by its match, team, person and task, all four required by the constructor.
 * It also carries the status to give that person for the task.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A person's status for one task of a match; a null status takes the person off the task.
 */
public class MatchTaskAssignmentEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("PublicTeamId")
    @NonNull
    public String publicTeamId;
    @SerializedName("PersonId")
    @NonNull
    public String personId;
    @SerializedName("TeamTaskId")
    @NonNull
    public String teamTaskId;
    /**
     * Left out of the constructor, so a new assignment starts with a null status and takes the
     * person off the task; set this field to put the person on the task instead.
     */
    @SerializedName("Status")
    @Nullable
    public String status;

    public MatchTaskAssignmentEntity(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull String personId, @NonNull String teamTaskId) {
        this.publicMatchId = publicMatchId;
        this.publicTeamId = publicTeamId;
        this.personId = personId;
        this.teamTaskId = teamTaskId;
    }
}
