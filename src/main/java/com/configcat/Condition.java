/*
 * Holds one rule condition read from JSON by Gson, where the short keys u, p and s fill a user,
 * prerequisite-flag or segment condition; each getter satisfies ConditionAccessor by returning its
 * field, which stays null when its key was absent.
 */
package com.configcat;

import com.google.gson.annotations.SerializedName;

public class Condition implements ConditionAccessor {
    @SerializedName("u")

    private UserCondition userCondition;
    @SerializedName("p")

    private PrerequisiteFlagCondition prerequisiteFlagCondition;
    @SerializedName("s")

    private SegmentCondition segmentCondition;

    @Override
    public PrerequisiteFlagCondition getPrerequisiteFlagCondition() {
        return prerequisiteFlagCondition;
    }

    @Override
    public SegmentCondition getSegmentCondition() {
        return segmentCondition;
    }

    @Override
    public UserCondition getUserCondition() {
        return userCondition;
    }
}
