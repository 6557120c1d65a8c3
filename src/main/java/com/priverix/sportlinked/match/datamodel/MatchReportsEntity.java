/*
 * Wraps match reports under the JSON key MatchReport; the constructor keeps the caller's list
 * itself rather than a copy, so later changes to that list show through.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchReport;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchReportsEntity implements Serializable {
    @SerializedName("MatchReport")
    @NonNull
    public List<MatchReport> matchReportList;

    public MatchReportsEntity(@NonNull List<MatchReport> matchReportList) {
        this.matchReportList = matchReportList;
    }
}
