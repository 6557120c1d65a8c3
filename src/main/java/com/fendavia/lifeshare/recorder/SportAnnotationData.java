/*
 * Wraps a copy of a highlight's data. The increments give 1 to the marked team's score and 0
 * otherwise, so a null team changes neither score.
 */
package com.fendavia.lifeshare.recorder;

import com.fendavia.lifeshare.core.model.Scoreboard;

/**
 * A highlight of a match: the scoreboard as it stood when it was marked, and a goal for the team
 * that it is for.
 */
public class SportAnnotationData extends AnnotationData {
    public Scoreboard scoreboard;

    public SportAnnotationData(AnnotationData data) {
        super(data);
    }

    public int getHomeScoreIncrement() {
        return "home".equals(team) ? 1 : 0;
    }

    public int getAwayScoreIncrement() {
        return "away".equals(team) ? 1 : 0;
    }
}
