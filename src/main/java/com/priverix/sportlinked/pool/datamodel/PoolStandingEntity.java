/*
 * Carries a pool's table as read from JSON: the team rows under the key PoolStandingTeam, and an
 * optional split position. It is Serializable so a table can travel in a Bundle. PoolStanding adds
 * lookups on top of it.
 */
package com.priverix.sportlinked.pool.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The standings table of a pool, best team first.
 */
public class PoolStandingEntity implements Serializable {
    @SerializedName("PoolStandingTeam")
    @NonNull
    public List<PoolStandingTeam> poolStandingTeamList;

    /**
     * Where the table is split under a second header (e.g. the teams that go on to a later
     * round), or null for one table.
     */
    @SerializedName("ExtraHeaderPosition")
    @Nullable
    public Integer extraHeaderPosition;

    /**
     * Sets only the rows. extraHeaderPosition stays null, which means one unsplit table.
     */
    public PoolStandingEntity(@NonNull List<PoolStandingTeam> poolStandingTeamList) {
        this.poolStandingTeamList = poolStandingTeamList;
    }
}
