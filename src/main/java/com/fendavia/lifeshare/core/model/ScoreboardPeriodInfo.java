/*
 * Finds where a period starts on the match clock by adding up the durations of the periods before
 * it.
 */
package com.fendavia.lifeshare.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * The periods of a match in their order. A cumulative clock runs on through the periods, so a
 * period starts at the end of the ones before it; otherwise each period starts at zero.
 */
public class ScoreboardPeriodInfo implements Serializable {
    public List<Scoreboard.Period> periods;
    public boolean clockCumulative;

    public ScoreboardPeriodInfo(List<Scoreboard.Period> periods, boolean clockCumulative) {
        this.periods = periods;
        this.clockCumulative = clockCumulative;
    }

    public double getPeriodStartTimeSeconds(Scoreboard.Period period) {
        double start = 0;
        for (Scoreboard.Period before : periods) {
            // A clock that is not cumulative stops at once and gives 0. Periods match by identity,
            // so one not in the list gives the sum of all of them. For example, with halves of
            // 2700 s, the second half starts at 2700.
            if (!clockCumulative || before == period) {
                break;
            }
            start += before.durationSeconds;
        }
        return start;
    }
}
