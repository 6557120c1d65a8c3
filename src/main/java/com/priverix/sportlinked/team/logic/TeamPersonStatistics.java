/*
 * One person's row of the team statistics, held in the list of TeamInternalStatisticsEntity. It
 * has the person's details plus a list of Statistic values, each a Double, so fractional figures
 * fit. Both classes only forward their arguments to their entity bases.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.datamodel.TeamPersonStatisticsEntity;

import java.util.List;

public class TeamPersonStatistics extends TeamPersonStatisticsEntity {
    public TeamPersonStatistics(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                                @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType,
                                @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean teamPerson,
                                @NonNull List<Statistic> statisticList) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction, teamPerson, statisticList);
    }

    public static class Statistic extends StatisticEntity {
        public Statistic(@NonNull Double value) {
            super(value);
        }
    }
}
