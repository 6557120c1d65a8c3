/*
 * Holds a pool as the server sends it. Gson fills the fields through the SerializedName keys, and
 * the class is Serializable so it can be put into a Bundle. The constructor sets the five NonNull
 * values. The two match dates are optional and stay null unless the JSON holds them.
 */
package com.priverix.sportlinked.pool.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PoolEntity implements Serializable {
    /**
     * Pool.getCompetitionKindName shows any kind other than CUP or FRIENDLY with the regular
     * label.
     */
    public enum CompetitionKind {
        REGULAR,
        CUP,
        FRIENDLY
    }

    @SerializedName("CompetitionKind")
    @NonNull
    public CompetitionKind competitionKind;

    @SerializedName("ClassName")
    @NonNull
    public String className;

    @SerializedName("PoolId")
    @NonNull
    public Integer poolId;

    @SerializedName("PoolName")
    @NonNull
    public String poolName;

    @SerializedName("CompetitionId")
    @NonNull
    public Long competitionId;

    /**
     * Server timestamps of the pool's next and last played match; null when there is none.
     */
    @SerializedName("NextMatchDate")
    @Nullable
    public String nextMatchDate;

    /**
     * Kept as the raw server string and not parsed here.
     */
    @SerializedName("PreviousMatchDate")
    @Nullable
    public String previousMatchDate;

    /**
     * Sets only the required values; both dates stay null.
     */
    public PoolEntity(@NonNull CompetitionKind competitionKind, @NonNull String className, @NonNull Integer poolId,
                      @NonNull String poolName, @NonNull Long competitionId) {
        this.competitionKind = competitionKind;
        this.className = className;
        this.poolId = poolId;
        this.poolName = poolName;
        this.competitionId = competitionId;
    }
}
