/*
 * Describes a team's task overview read from JSON: a public team id, task definitions, header
 * entries and per-person task statistics. Task definitions, header entries and per-person
 * statistic values each carry a "TeamTaskId" string. A caller can therefore pair a value with its
 * task by comparing those ids, but nothing in these classes checks that the ids agree. The nested
 * entity classes only store fields, and the outer lists are typed to TeamTaskOverview logic
 * classes rather than to these entities.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.team.logic.TeamTaskOverview;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamTaskOverviewEntity implements Serializable {
    @SerializedName("PublicTeamId")
    @NonNull
    public String publicTeamId;

    @SerializedName("TaskInfo")
    @NonNull
    public List<TeamTaskOverview.TaskInfo> taskInfoList;

    @SerializedName("HeaderStatistics")
    @NonNull
    public List<TeamTaskOverview.HeaderStatistics> headerStatisticsList;

    @SerializedName("TeamPersonTaskStatistics")
    @NonNull
    public List<TeamTaskOverview.TeamPersonTaskStatistics> teamPersonTaskStatisticsList;

    public TeamTaskOverviewEntity(@NonNull String publicTeamId,
                                  @NonNull List<TeamTaskOverview.TaskInfo> taskInfoList,
                                  @NonNull List<TeamTaskOverview.HeaderStatistics> headerStatisticsList,
                                  @NonNull List<TeamTaskOverview.TeamPersonTaskStatistics> teamPersonTaskStatisticsList) {
        // All four references are stored without copying, so later changes to the caller's lists
        // appear here.
        this.publicTeamId = publicTeamId;
        this.taskInfoList = taskInfoList;
        this.headerStatisticsList = headerStatisticsList;
        this.teamPersonTaskStatisticsList = teamPersonTaskStatisticsList;
    }

    public static class TaskInfoEntity implements Serializable {
        @SerializedName("TeamTaskId")
        @NonNull
        public String teamTaskId;

        @SerializedName("TaskTitle")
        @NonNull
        public String taskTitle;

        /**
         * The constructor leaves this null; it is set only by direct assignment or from a
         * "TaskIcon" key, so readers must expect null.
         */
        @SerializedName("TaskIcon")
        @Nullable
        public String taskIcon;

        public TaskInfoEntity(@NonNull String teamTaskId, @NonNull String taskTitle) {
            this.teamTaskId = teamTaskId;
            this.taskTitle = taskTitle;
        }
    }

    public static class HeaderStatisticsEntity implements Serializable {
        @SerializedName("TeamTaskId")
        @NonNull
        public String teamTaskId;

        /**
         * Uses the same optional icon key as TaskInfoEntity and is also left null by the
         * constructor. Nothing here copies the icon from one class to the other.
         */
        @SerializedName("TaskIcon")
        @Nullable
        public String taskIcon;

        public HeaderStatisticsEntity(@NonNull String teamTaskId) {
            this.teamTaskId = teamTaskId;
        }
    }

    /**
     * Extends TeamPerson with a guest flag and a list of per-task statistics, whose elements are
     * the logic type TeamTaskOverview.TeamPersonTaskStatistics.TeamTaskStatistic.
     */
    public static class TeamPersonTaskStatisticsEntity extends TeamPerson {
        @SerializedName("IsGuest")
        @NonNull
        public Boolean isGuest;

        @SerializedName("TeamTaskStatistic")
        @NonNull
        public List<TeamTaskOverview.TeamPersonTaskStatistics.TeamTaskStatistic> teamTaskStatisticList;

        public TeamPersonTaskStatisticsEntity(@NonNull String personId,
                                              @NonNull String lastName,
                                              @NonNull PersonEntity.Gender gender,
                                              @NonNull PersonEntity.PrivacyLevel privacyLevel,
                                              @NonNull PersonEntity.RelationType relationType,
                                              @NonNull TeamPersonFunction teamPersonFunction,
                                              @NonNull Boolean isGuest,
                                              @NonNull List<TeamTaskOverview.TeamPersonTaskStatistics.TeamTaskStatistic> teamTaskStatisticList) {
            // The six person arguments go to TeamPerson in order; isGuest and the statistic list
            // are kept here.
            super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
            this.isGuest = isGuest;
            this.teamTaskStatisticList = teamTaskStatisticList;
        }

        /**
         * Pairs a task id with one whole-number value for that task.
         */
        public static class TeamTaskStatisticEntity implements Serializable {
            @SerializedName("TeamTaskId")
            @NonNull
            public String teamTaskId;

            /**
             * This is an Integer, unlike the Double in StatisticEntity. Gson rejects a fractional
             * JSON value such as 2.5 here with an exception instead of truncating it to 2.
             */
            @SerializedName("Value")
            @NonNull
            public Integer value;

            public TeamTaskStatisticEntity(@NonNull String teamTaskId, @NonNull Integer value) {
                this.teamTaskId = teamTaskId;
                this.value = value;
            }
        }
    }
}
