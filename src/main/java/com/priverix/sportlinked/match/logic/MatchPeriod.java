/*
 * Adds a lookup of a period by id to the match period entity.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.datamodel.MatchPeriodEntity;

import java.util.List;
import java.util.Objects;

public class MatchPeriod extends MatchPeriodEntity {

    /**
     * The period with the given id, or null.
     */
    @Nullable
    public static MatchPeriod find(List<MatchPeriod> matchPeriodList, Integer periodId) {
        for (MatchPeriod matchPeriod : matchPeriodList) {
            // Objects.equals lets a null id match a period that has none; the first match in list
            // order wins.
            if (Objects.equals(matchPeriod.periodId, periodId)) {
                return matchPeriod;
            }
        }
        return null;
    }
}
