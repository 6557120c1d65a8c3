/*
 * Callers check which getter returns non-null to learn what kind of condition a rule holds.
 */
package com.configcat;

/**
 * A targeting rule of a feature flag: one of a user, a prerequisite-flag or a segment condition is
 * set, the others are null.
 */
public interface ConditionAccessor {
    PrerequisiteFlagCondition getPrerequisiteFlagCondition();

    SegmentCondition getSegmentCondition();

    UserCondition getUserCondition();
}
