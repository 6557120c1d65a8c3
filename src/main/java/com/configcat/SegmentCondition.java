package com.configcat;

/**
 * A rule that the user belongs to a segment of users.
 */
public class SegmentCondition {
}
