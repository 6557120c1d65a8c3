/*
 * Gson-filled counts and opponent lists for one club. The constructor only stores the six values
 * it is given.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * How a club's matches ended, with the clubs it last won and lost against.
 */
public class ClubWinStatisticsEntity implements Serializable {
    /**
     * The three counts are Double while totalMatchCount is an Integer, so arithmetic mixing them
     * is done in double: 3.0 + 1.0 + 2.0 gives 6.0, compared against 6.
     */
    @SerializedName("WinCount")
    @NonNull
    public Double winCount;

    @SerializedName("DrawCount")
    @NonNull
    public Double drawCount;

    @SerializedName("LossCount")
    @NonNull
    public Double lossCount;

    @SerializedName("TotalMatchCount")
    @NonNull
    public Integer totalMatchCount;

    /**
     * Both lists hold whole Club objects, under "MostRecentWin" and "MostRecentLoss".
     */
    @SerializedName("MostRecentWin")
    @NonNull
    public List<Club> mostRecentWinList;

    @SerializedName("MostRecentLoss")
    @NonNull
    public List<Club> mostRecentLossList;

    public ClubWinStatisticsEntity(@NonNull Double winCount, @NonNull Double drawCount, @NonNull Double lossCount,
                                   @NonNull Integer totalMatchCount, @NonNull List<Club> mostRecentWinList,
                                   @NonNull List<Club> mostRecentLossList) {
        this.winCount = winCount;
        this.drawCount = drawCount;
        this.lossCount = lossCount;
        this.totalMatchCount = totalMatchCount;
        this.mostRecentWinList = mostRecentWinList;
        this.mostRecentLossList = mostRecentLossList;
    }
}
