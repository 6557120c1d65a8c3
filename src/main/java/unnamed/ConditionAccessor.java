package unnamed;

import com.pelrivan.PrerequisiteFlagCondition;
import com.pelrivan.SegmentCondition;
import com.pelrivan.UserCondition;

/**
 * A targeting rule of a feature flag: one of a user, a prerequisite-flag or a segment condition is
 * set, the others are null.
 */
public interface ConditionAccessor {
    PrerequisiteFlagCondition getPrerequisiteFlagCondition();

    SegmentCondition getSegmentCondition();

    UserCondition getUserCondition();
}
