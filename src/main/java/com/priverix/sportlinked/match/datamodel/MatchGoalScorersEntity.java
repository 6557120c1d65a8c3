/*
 * Lists the goal scorers of one match, split into a home list and an away list of MatchGoalScorer
 * objects that Gson reads under the keys shown.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchGoalScorer;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchGoalScorersEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("HomeGoalScorer")
    @NonNull
    public List<MatchGoalScorer> homeGoalScorerList;
    @SerializedName("AwayGoalScorer")
    @NonNull
    public List<MatchGoalScorer> awayGoalScorerList;
}
