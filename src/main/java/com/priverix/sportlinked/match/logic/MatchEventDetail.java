package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchEventDetailEntity;

public class MatchEventDetail extends MatchEventDetailEntity {

    /**
     * EVENT_BY names the person who entered the event, TIME_BY the one who set its time.
     */
    public enum MatchEventDetailType {
        EVENT_BY,
        TIME_BY
    }
}
