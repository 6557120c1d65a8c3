/*
 * Keeps both values as boxed Integers, so an absent value stays null instead of reading as 0.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Both scores are absent until the result is known; the penalty score only after a shoot-out.
 */
public class MatchResultScoreEntity implements Serializable {
    @SerializedName("Score")
    @Nullable
    public Integer score;
    @SerializedName("PenaltyScore")
    @Nullable
    public Integer penaltyScore;
}
