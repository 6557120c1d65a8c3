/*
 * Gson maps each field from the capitalised JSON key named in its @SerializedName. The @NonNull
 * marks are annotations only: nothing in this class checks them, and the constructor stores its
 * arguments as given.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.pool.logic.Pool;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The pools a team plays in, and its results outside them: club-planned matches and matches of
 * no pool.
 */
public class TeamCompetitionDataEntity implements Serializable {
    /**
     * The results tab walks this list, making one request per pool.
     */
    @SerializedName("Pool")
    @NonNull
    public List<Pool> poolList;

    @SerializedName("SportlinkClubMatchResults")
    @NonNull
    public MatchResults sportlinkClubMatchResults;

    @SerializedName("UnboundMatchResults")
    @NonNull
    public MatchResults unboundMatchResults;

    public TeamCompetitionDataEntity(@NonNull List<Pool> poolList, @NonNull MatchResults sportlinkClubMatchResults,
                                     @NonNull MatchResults unboundMatchResults) {
        this.poolList = poolList;
        this.sportlinkClubMatchResults = sportlinkClubMatchResults;
        this.unboundMatchResults = unboundMatchResults;
    }
}
