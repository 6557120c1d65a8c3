/*
 * Wraps MatchResult objects under the JSON key MatchResult; the constructor keeps the caller's
 * list itself, not a copy.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchResultsEntity implements Serializable {
    @SerializedName("MatchResult")
    @NonNull
    public List<MatchResult> matchResultList;

    public MatchResultsEntity(@NonNull List<MatchResult> matchResultList) {
        this.matchResultList = matchResultList;
    }
}
