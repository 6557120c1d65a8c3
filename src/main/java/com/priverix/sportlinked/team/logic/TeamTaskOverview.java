/*
 * Models a team's task table as TeamTaskOverviewService returns it. TaskInfo pairs each task id
 * with its title, each HeaderStatistics belongs to one task, and each person row holds
 * TeamTaskStatistic values. The teamTaskId string is the shared key that links a person's value to
 * its task and its header across the three lists. Every class only forwards its arguments to its
 * entity base.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.datamodel.TeamTaskOverviewEntity;

import java.util.List;

public class TeamTaskOverview extends TeamTaskOverviewEntity {
    public TeamTaskOverview(@NonNull String publicTeamId, @NonNull List<TaskInfo> taskInfoList,
                            @NonNull List<HeaderStatistics> headerStatisticsList,
                            @NonNull List<TeamPersonTaskStatistics> teamPersonTaskStatisticsList) {
        super(publicTeamId, taskInfoList, headerStatisticsList, teamPersonTaskStatisticsList);
    }

    public static class TaskInfo extends TaskInfoEntity {
        public TaskInfo(@NonNull String teamTaskId, @NonNull String taskTitle) {
            super(teamTaskId, taskTitle);
        }
    }

    public static class HeaderStatistics extends HeaderStatisticsEntity {
        /**
         * Takes only the task id; anything else it holds comes from HeaderStatisticsEntity.
         */
        public HeaderStatistics(@NonNull String teamTaskId) {
            super(teamTaskId);
        }
    }

    /**
     * A person's row, with the isGuest flag and Integer values that each name their task by
     * teamTaskId.
     */
    public static class TeamPersonTaskStatistics extends TeamPersonTaskStatisticsEntity {
        public TeamPersonTaskStatistics(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                                        @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType,
                                        @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean isGuest,
                                        @NonNull List<TeamTaskStatistic> teamTaskStatisticList) {
            super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction, isGuest, teamTaskStatisticList);
        }

        public static class TeamTaskStatistic extends TeamTaskStatisticEntity {
            public TeamTaskStatistic(@NonNull String teamTaskId, @NonNull Integer value) {
                super(teamTaskId, value);
            }
        }
    }
}
