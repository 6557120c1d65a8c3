/*
 * Gives the logic layer its own type for a club's win statistics: the constructor passes the win,
 * draw and loss counts, the total match count and the recent win and loss lists unchanged to
 * ClubWinStatisticsEntity.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.datamodel.ClubWinStatisticsEntity;

import java.util.List;

public class ClubWinStatistics extends ClubWinStatisticsEntity {
    public ClubWinStatistics(@NonNull Double winCount, @NonNull Double drawCount, @NonNull Double lossCount,
                             @NonNull Integer totalMatchCount, @NonNull List<Club> mostRecentWinList,
                             @NonNull List<Club> mostRecentLossList) {
        super(winCount, drawCount, lossCount, totalMatchCount, mostRecentWinList, mostRecentLossList);
    }
}
