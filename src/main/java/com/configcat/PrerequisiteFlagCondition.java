package com.configcat;

/**
 * A rule on the value of another feature flag.
 */
public class PrerequisiteFlagCondition {
}
