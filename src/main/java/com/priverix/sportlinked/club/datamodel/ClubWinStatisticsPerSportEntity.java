/*
 * Club win statistics split by sport. The outer entity carries overall totals inherited from
 * ClubWinStatistics plus a per-sport list. Each nested entry repeats the same six statistics
 * fields together with the ClubSport they apply to. Both constructors forward the six shared
 * values unchanged to ClubWinStatistics and then set their own single field.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.logic.ClubSport;
import com.priverix.sportlinked.club.logic.ClubWinStatistics;
import com.priverix.sportlinked.club.logic.ClubWinStatisticsPerSport;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClubWinStatisticsPerSportEntity extends ClubWinStatistics {

    /**
     * Carries the same six statistics as the parent, narrowed to one sport. The outer list is
     * typed with ClubWinStatisticsPerSport.ClubWinStatisticsWithSport rather than this class.
     */
    public static class ClubWinStatisticsWithSportEntity extends ClubWinStatistics {

        @NonNull
        @SerializedName("Sport")
        public ClubSport sport;

        /**
         * Win, draw and loss counts are Doubles while the total match count is an Integer. All of
         * them are passed to the parent without arithmetic or range checks.
         */
        public ClubWinStatisticsWithSportEntity(
                @NonNull Double winCount,
                @NonNull Double drawCount,
                @NonNull Double lossCount,
                @NonNull Integer totalMatchCount,
                @NonNull List<Club> mostRecentWinList,
                @NonNull List<Club> mostRecentLossList,
                @NonNull ClubSport sport
        ) {
            super(winCount, drawCount, lossCount, totalMatchCount, mostRecentWinList, mostRecentLossList);
            this.sport = sport;
        }

    }

    @NonNull
    @SerializedName("ClubWinStatisticsWithSport")
    public List<ClubWinStatisticsPerSport.ClubWinStatisticsWithSport> clubWinStatisticsWithSportList;

    /**
     * The first six arguments describe the club as a whole and go to the parent. The seventh, the
     * per-sport list, is stored by reference.
     */
    public ClubWinStatisticsPerSportEntity(
            @NonNull Double winCount,
            @NonNull Double drawCount,
            @NonNull Double lossCount,
            @NonNull Integer totalMatchCount,
            @NonNull List<Club> mostRecentWinList,
            @NonNull List<Club> mostRecentLossList,
            @NonNull List<ClubWinStatisticsPerSport.ClubWinStatisticsWithSport> clubWinStatisticsWithSportList
    ) {
        super(winCount, drawCount, lossCount, totalMatchCount, mostRecentWinList, mostRecentLossList);
        this.clubWinStatisticsWithSportList = clubWinStatisticsWithSportList;
    }

}
