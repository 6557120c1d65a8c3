/*
 * Wraps task assignments, which Gson reads under the key MatchTaskAssignment into
 * MatchTaskAssignment objects.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchTaskAssignment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchTaskAssignmentsEntity implements Serializable {
    @SerializedName("MatchTaskAssignment")
    @NonNull
    public List<MatchTaskAssignment> matchTaskAssignmentList;
}
