/*
 * Gives, as Gson reads it, one team's task board for one match: the tasks with their rules, and
 * the attendees with their presence and their status for each task. The lists are typed with the
 * MatchTeamTaskOverview classes. The nested entity classes here give the fields of a task, of its
 * statuses and options, of an attendee and of an attendee's task state. An attendee's state for a
 * task is matched to the task by teamTaskId.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchPresenceState;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The tasks of one team for one match (transport, washing the shirts, ...) and who does them.
 * Each attendee has one state per task; the current users are the persons the app is logged in
 * for.
 */
public class MatchTeamTaskOverviewEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("PublicTeamId")
    @NonNull
    public String publicTeamId;
    /**
     * One flag for the whole team and match, set apart from the per-task isLocked flags in
     * taskInfoList.
     */
    @SerializedName("IsPresenceLocked")
    @NonNull
    public Boolean isPresenceLocked;
    @SerializedName("TaskInfo")
    @NonNull
    public List<MatchTeamTaskOverview.TaskInfo> taskInfoList;
    @SerializedName("TeamPersonAttendee")
    @NonNull
    public List<MatchTeamTaskOverview.TeamPersonAttendee> teamPersonAttendeeList;

    public static class TaskInfoEntity implements Serializable {
        @SerializedName("TeamTaskId")
        @NonNull
        public String teamTaskId;
        @SerializedName("TaskTitle")
        @NonNull
        public String taskTitle;
        /**
         * taskIcon, taskActionLabel and adZone may be absent; only the id, title, limit, lock
         * flag, statuses and options are marked non-null.
         */
        @SerializedName("TaskIcon")
        @Nullable
        public String taskIcon;
        @SerializedName("TaskActionLabel")
        @Nullable
        public String taskActionLabel;
        @SerializedName("AdZone")
        @Nullable
        public String adZone;
        /**
         * The number of places on the task; only attendees whose status is counted take one.
         * Example: with maxAssignments 2 and two attendees in counted statuses, the task is full
         * even if more attendees hold uncounted statuses.
         */
        @SerializedName("MaxAssignments")
        @NonNull
        public Integer maxAssignments;
        @SerializedName("IsLocked")
        @NonNull
        public Boolean isLocked;
        /**
         * The status a person gets when assigned without choosing one.
         */
        @SerializedName("DefaultAllowedStatus")
        @Nullable
        public String defaultAllowedStatus;
        /**
         * The statuses a person can hold for this task; compare the status field of an attendee's
         * TeamTaskStateEntity against these entries.
         */
        @SerializedName("AllowedTaskStatus")
        @NonNull
        public List<MatchTeamTaskOverview.TaskInfo.AllowedTaskStatus> allowedTaskStatusList;
        /**
         * Marked non-null, so every task carries its three option flags even when all of them are
         * false.
         */
        @SerializedName("TaskOptions")
        @NonNull
        public MatchTeamTaskOverview.TaskInfo.TaskOptions taskOptions;

        /**
         * A status a person can have for the task; only counted statuses take one of the
         * task's maxAssignments places.
         */
        public static class AllowedTaskStatusEntity implements Serializable {
            /**
             * The status string that an attendee's TeamTaskStateEntity.status and a
             * MatchTaskAssignmentEntity.status hold.
             */
            @SerializedName("Status")
            @NonNull
            public String status;
            @SerializedName("StatusDescription")
            @Nullable
            public String statusDescription;
            @SerializedName("StatusIcon")
            @Nullable
            public String statusIcon;
            /**
             * Example: on a task with maxAssignments 1 where only one status is counted, any
             * number of attendees can still hold the other statuses.
             */
            @SerializedName("IsCounted")
            @NonNull
            public Boolean isCounted;
        }

        /**
         * Gives, for each task, which of the lock, manage-overview and share options the task
         * offers.
         */
        public static class TaskOptionsEntity implements Serializable {
            @SerializedName("HasLockOption")
            @NonNull
            public Boolean hasLockOption;
            @SerializedName("HasManageOverview")
            @NonNull
            public Boolean hasManageOverview;
            @SerializedName("HasShareOption")
            @NonNull
            public Boolean hasShareOption;
        }
    }

    /**
     * Extends TeamPerson, so an attendee carries the person fields of a team member plus the match
     * fields below.
     */
    public static class TeamPersonAttendeeEntity extends TeamPerson {
        /**
         * Can be true for several attendees at once, since the app may be logged in for more than
         * one person.
         */
        @SerializedName("IsCurrentUser")
        @NonNull
        public Boolean isCurrentUser;
        @SerializedName("HasTeamAdminRights")
        @NonNull
        public Boolean hasTeamAdminRights;
        @SerializedName("MatchPresenceState")
        @NonNull
        public MatchPresenceState matchPresenceState;
        /**
         * Holds one entry per task; match each entry to taskInfoList by its teamTaskId.
         */
        @SerializedName("TeamTaskState")
        @NonNull
        public List<MatchTeamTaskOverview.TeamPersonAttendee.TeamTaskState> teamTaskStateList;
        /**
         * How many team tasks the person took on in the season so far.
         */
        @SerializedName("SeasonTotalCount")
        @Nullable
        public Integer seasonTotalCount;

        /**
         * Passes all person fields on to TeamPerson; the match fields below stay null until Gson
         * or the caller fills them.
         */
        public TeamPersonAttendeeEntity(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction) {
            super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
        }

        public static class TeamTaskStateEntity implements Serializable {
            @SerializedName("TeamTaskId")
            @NonNull
            public String teamTaskId;
            /**
             * May be null when the attendee holds no status for the task.
             */
            @SerializedName("Status")
            @Nullable
            public String status;
            @SerializedName("AssignedBy")
            @Nullable
            public String assignedBy;
        }
    }
}
