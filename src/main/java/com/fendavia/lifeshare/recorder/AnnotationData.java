/*
 * A plain, copyable holder that RecordFragment fills and TrimFragment edits. The copy constructor
 * takes all three fields, as SportAnnotationData uses it.
 */
package com.fendavia.lifeshare.recorder;

import java.io.Serializable;

/**
 * A highlight being marked in a recording: the moment, how many seconds of video before it belong
 * to it, and the team it is for ("home", "away", or none).
 */
public class AnnotationData implements Serializable {
    /**
     * Starts at 10 s; the trim tool sets it from a picker of 0 to 60. The event time is in
     * System.currentTimeMillis milliseconds.
     */
    public double preEventDurationSeconds = 10;
    public long eventTimeMS;
    public String team;

    public AnnotationData() {
    }

    public AnnotationData(AnnotationData data) {
        this.preEventDurationSeconds = data.preEventDurationSeconds;
        this.eventTimeMS = data.eventTimeMS;
        this.team = data.team;
    }
}
