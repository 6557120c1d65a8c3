/*
 * Logic-layer types for win statistics split by sport. The outer class carries the overall counts
 * and recent win and loss lists, plus a list of ClubWinStatisticsWithSport. Each constructor hands
 * every argument straight to its entity superclass and adds no logic of its own.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.datamodel.ClubWinStatisticsPerSportEntity;

import java.util.List;

public class ClubWinStatisticsPerSport extends ClubWinStatisticsPerSportEntity {
    public ClubWinStatisticsPerSport(@NonNull Double winCount, @NonNull Double drawCount, @NonNull Double lossCount,
                                     @NonNull Integer totalMatchCount, @NonNull List<Club> mostRecentWinList,
                                     @NonNull List<Club> mostRecentLossList,
                                     @NonNull List<ClubWinStatisticsWithSport> clubWinStatisticsWithSportList) {
        super(winCount, drawCount, lossCount, totalMatchCount, mostRecentWinList, mostRecentLossList, clubWinStatisticsWithSportList);
    }

    /**
     * The same counts and lists as the outer type, tagged with the ClubSport they belong to.
     */
    public static class ClubWinStatisticsWithSport extends ClubWinStatisticsWithSportEntity {
        public ClubWinStatisticsWithSport(@NonNull Double winCount, @NonNull Double drawCount, @NonNull Double lossCount,
                                          @NonNull Integer totalMatchCount, @NonNull List<Club> mostRecentWinList,
                                          @NonNull List<Club> mostRecentLossList, @NonNull ClubSport sport) {
            super(winCount, drawCount, lossCount, totalMatchCount, mostRecentWinList, mostRecentLossList, sport);
        }
    }
}
