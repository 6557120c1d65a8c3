/*
 * Holds a pool's published assignment as Gson-mapped fields: a publish mode, an optional publish
 * date and the list of teams placed in the pool. The nested TeamInPoolAssignmentEntity adds
 * per-team placement data (sort order, schema slot, play day, start time) to Team's identity
 * fields.
 */
package com.priverix.sportlinked.pool.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.pool.logic.PoolAssignment;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class PoolAssignmentEntity implements Serializable {

    @NonNull
    @SerializedName("PublishType")
    public PublishType publishType;

    /**
     * Nullable, and the constructor does not set it, so it stays null unless it is read from the
     * "PublishDate" key.
     */
    @Nullable
    @SerializedName("PublishDate")
    public String publishDate;

    @NonNull
    @SerializedName("TeamInPoolAssignment")
    public List<PoolAssignment.TeamInPoolAssignment> teamInPoolAssignmentList;

    /**
     * Sets only the two non-null fields; publishDate is left null.
     */
    public PoolAssignmentEntity(@NonNull PublishType publishType, @NonNull List<PoolAssignment.TeamInPoolAssignment> teamInPoolAssignmentList) {
        this.publishType = publishType;
        this.teamInPoolAssignmentList = teamInPoolAssignmentList;
    }

    public enum PublishType {
        ALL,
        POOL_ASSIGNMENT_ONLY,
        NONE;
    }

    public static class TeamInPoolAssignmentEntity extends Team {

        /**
         * Sort order is the only placement value the constructor requires; the three string fields
         * start as null.
         */
        @NonNull
        @SerializedName("SortOrder")
        public Double sortOrder;

        @Nullable
        @SerializedName("SchemaSlot")
        public String schemaSlot;

        @Nullable
        @SerializedName("PlayDay")
        public String playDay;

        @Nullable
        @SerializedName("StartTime")
        public String startTime;

        public TeamInPoolAssignmentEntity(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription, @NonNull String code,
                                   @NonNull String invitationCode, @NonNull Boolean count, @NonNull TeamEntity.Gender gender, @NonNull Club club, @NonNull Double sortOrder) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
            this.sortOrder = sortOrder;
        }
    }
}
