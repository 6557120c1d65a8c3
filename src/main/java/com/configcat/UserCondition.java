package com.configcat;

/**
 * A rule on an attribute of the user that a feature flag is evaluated for.
 */
public class UserCondition {
}
