/*
 * Wraps a match's events under the JSON key MatchEvent; the elements are MatchEvent objects, so
 * the logic in MatchEvents can work on them directly.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchEvent;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchEventsEntity implements Serializable {
    @SerializedName("MatchEvent")
    @NonNull
    public List<MatchEvent> matchEventList;

    public MatchEventsEntity(@NonNull List<MatchEvent> matchEventList) {
        this.matchEventList = matchEventList;
    }
}
