/*
 * Extends TeamPerson with a Boolean and a list of statistics, all bound to JSON keys. The nested
 * StatisticEntity holds one numeric value as a Double. The outer list is typed to the logic class
 * TeamPersonStatistics.Statistic, not to StatisticEntity.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamPersonStatisticsEntity extends TeamPerson {
    @SerializedName("TeamPerson")
    @NonNull
    public Boolean teamPerson;

    @SerializedName("Statistic")
    @NonNull
    public List<TeamPersonStatistics.Statistic> statisticList;

    public TeamPersonStatisticsEntity(@NonNull String personId,
                                      @NonNull String lastName,
                                      @NonNull PersonEntity.Gender gender,
                                      @NonNull PersonEntity.PrivacyLevel privacyLevel,
                                      @NonNull PersonEntity.RelationType relationType,
                                      @NonNull TeamPersonFunction teamPersonFunction,
                                      @NonNull Boolean teamPerson,
                                      @NonNull List<TeamPersonStatistics.Statistic> statisticList) {
        // The six person and function arguments go to TeamPerson in order; the Boolean and the
        // list are kept in this class.
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
        this.teamPerson = teamPerson;
        this.statisticList = statisticList;
    }

    public static class StatisticEntity implements Serializable {
        /**
         * Because this is a Double, a whole number such as 3 in JSON reads as 3.0. Unboxing a null
         * value throws NullPointerException.
         */
        @SerializedName("Value")
        @NonNull
        public Double value;

        public StatisticEntity(@NonNull Double value) {
            this.value = value;
        }
    }
}
