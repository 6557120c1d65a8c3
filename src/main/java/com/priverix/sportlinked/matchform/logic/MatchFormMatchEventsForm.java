/*
 * Answers questions about the match's periods in matchPeriodList, whose order is the order of
 * play; the live input uses this order to sort and place events.
 */
package com.priverix.sportlinked.matchform.logic;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.matchform.datamodel.MatchFormMatchEventsFormEntity;

import java.util.ArrayList;
import java.util.List;

public class MatchFormMatchEventsForm extends MatchFormMatchEventsFormEntity {

    @Nullable
    public MatchPeriod findPeriod(Integer periodId) {
        return MatchPeriod.find(matchPeriodList, periodId);
    }

    /**
     * The periods that are played, without the breaks.
     */
    public List<MatchPeriod> getRegularPeriods() {
        List<MatchPeriod> regular = new ArrayList<>();
        for (MatchPeriod matchPeriod : matchPeriodList) {
            if (matchPeriod.isPlayPeriod) {
                regular.add(matchPeriod);
            }
        }
        return regular;
    }

    /**
     * Whether the period with the given id comes after the given period in the match.
     */
    public boolean periodIdAfterPeriod(Integer periodId, MatchPeriod period) {
        MatchPeriod other = findPeriod(periodId);
        // An id that finds no period gives false. A period that is not in the list has index -1,
        // so any found period counts as coming after it.
        return other != null && matchPeriodList.indexOf(other) > matchPeriodList.indexOf(period);
    }

    /**
     * The periods of the match: only those that are played (without the breaks) when playOnly, and
     * without the extra periods after the match's regular parts unless withExtraTime.
     */
    public List<MatchPeriod> matchPeriodList(boolean playOnly, boolean withExtraTime) {
        List<MatchPeriod> periods = new ArrayList<>();
        // played counts the play periods seen so far, including the current one. Example: P1,
        // break, P2, break, E1 with matchParts 2 count 1, 1, 2, 2, 3, so without extra time E1 is
        // dropped but the break after P2 stays; with playOnly, only P1 and P2 remain.
        int played = 0;
        for (MatchPeriod matchPeriod : matchPeriodList) {
            played += matchPeriod.isPlayPeriod ? 1 : 0;
            if ((!playOnly || matchPeriod.isPlayPeriod) && (withExtraTime || played <= details.competitionDetails.matchParts)) {
                periods.add(matchPeriod);
            }
        }
        return periods;
    }
}
