/*
 * Pool competition payload that extends MatchResults, so the match result list lives in the
 * parent. It adds a flag for whether results were filtered, the overall pool standing, and one
 * standing per period, each pairing a period number with a standing.
 */
package com.priverix.sportlinked.pool.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolStanding;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"CanBeFinal", "unused"})
public class PoolCompetitionDataEntity extends MatchResults {
    
    @NonNull
    @SerializedName("ResultsFiltered")
    public Boolean resultsFiltered;

    @NonNull
    @SerializedName("PoolStanding")
    public PoolStanding poolStanding;

    // The element type is the logic subclass PoolCompetitionData.PeriodStanding, so Gson builds
    // list elements of that declared type.
    @NonNull
    @SerializedName("PeriodStanding")
    public List<PoolCompetitionData.PeriodStanding> periodStandingList;

    public PoolCompetitionDataEntity(@NonNull List<MatchResult> matchResultList, @NonNull Boolean resultsFiltered, @NonNull PoolStanding poolStanding, @NonNull List<PoolCompetitionData.PeriodStanding> periodStandingList) {
        // The match results are stored by the MatchResults constructor, not in this class.
        super(matchResultList);
        this.resultsFiltered = resultsFiltered;
        this.poolStanding = poolStanding;
        this.periodStandingList = periodStandingList;
    }


    // Pairs one period number with the standing for that period.
    public static class PeriodStandingEntity implements Serializable {

        @NonNull
        @SerializedName("PeriodNumber")
        public Integer periodNumber;

        @NonNull
        @SerializedName("PoolStanding")
        public PoolStanding poolStanding;

        public PeriodStandingEntity(@NonNull Integer periodNumber, @NonNull PoolStanding poolStanding) {
            this.periodNumber = periodNumber;
            this.poolStanding = poolStanding;
        }
    }

}
