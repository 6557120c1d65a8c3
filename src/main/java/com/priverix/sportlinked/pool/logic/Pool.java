/*
 * Adds display and favorite behavior to a pool entity. It gives a localized label for the
 * competition kind, identity by poolId, and the id and type under which a favorite pool is stored.
 */
package com.priverix.sportlinked.pool.logic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;

public class Pool extends PoolEntity implements Favoritable {
    public Pool(@NonNull CompetitionKind competitionKind, @NonNull String className, @NonNull Integer poolId,
                @NonNull String poolName, @NonNull Long competitionId) {
        super(competitionKind, className, poolId, poolName, competitionId);
    }

    public String getCompetitionKindName(Context context) {
        // CUP and FRIENDLY each get their own string. REGULAR, and any other value, falls through
        // to the regular label.
        switch (competitionKind) {
            case CUP:
                return context.getString(R.string.competition_kind_cup);
            case FRIENDLY:
                return context.getString(R.string.competition_kind_friendly);
            default:
                return context.getString(R.string.competition_kind_regular);
        }
    }

    /**
     * Pools are equal when their poolId matches.
     */
    @Override
    public boolean equals(Object obj) {
        // Two Pool objects with the same poolId are equal even if their names or dates differ. Any
        // other object falls back to Object identity.
        if (obj instanceof Pool) {
            return poolId.equals(((Pool) obj).poolId);
        }
        return super.equals(obj);
    }

    @NonNull
    @Override
    public String getObjectId() {
        // The favorite id is the pool id as text, so poolId 42 becomes "42".
        return String.valueOf(poolId);
    }

    @NonNull
    @Override
    public FavoriteEntity.ObjectType getObjectType() {
        return FavoriteEntity.ObjectType.POOL;
    }
}
