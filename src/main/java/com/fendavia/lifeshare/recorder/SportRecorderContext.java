/*
 * Holds the period info and one view model created together with the context; the getters always
 * return these same objects.
 */
package com.fendavia.lifeshare.recorder;

import com.fendavia.lifeshare.core.model.Scoreboard;
import com.fendavia.lifeshare.core.model.ScoreboardPeriodInfo;

import java.io.Serializable;

/**
 * What a match is recorded with: its periods, and the scoreboard with its clock, which runs from
 * the scoreboard's period time on.
 */
public class SportRecorderContext implements Serializable {
    private final ScoreboardPeriodInfo scoreboardPeriodInfo;
    private final SportRecordFragment.ScoreboardViewModel scoreboardViewModel = new SportRecordFragment.ScoreboardViewModel();

    public SportRecorderContext(ScoreboardPeriodInfo scoreboardPeriodInfo, Scoreboard scoreboard) {
        this.scoreboardPeriodInfo = scoreboardPeriodInfo;
        // The given scoreboard is held, not copied, so later changes to it show in the view model.
        scoreboardViewModel.currentScoreboard = scoreboard;
        // The clock starts from the scoreboard's time cut to whole seconds; for example, 754.9
        // becomes 754.
        scoreboardViewModel.updatePeriodTimeSeconds(0, (long) scoreboard.periodTimeSeconds);
    }

    public ScoreboardPeriodInfo getScoreboardPeriodInfo() {
        return scoreboardPeriodInfo;
    }

    public SportRecordFragment.ScoreboardViewModel getScoreboardViewModel() {
        return scoreboardViewModel;
    }
}
