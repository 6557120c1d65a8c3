/*
 * Two-team pool assignment row: the left team is required and the right may be null, each with its
 * own highlight flag.
 */
package com.priverix.sportlinked.share.model

import com.priverix.sportlinked.pool.logic.PoolAssignment

data class DoubleColumnPoolAssignmentItemModel(
    val leftTeam: PoolAssignment.TeamInPoolAssignment,
    val rightTeam: PoolAssignment.TeamInPoolAssignment?,
    val isLeftHighlightedTeam: Boolean,
    val isRightHighlightedTeam: Boolean
): BasePoolAssignmentItemModel()
