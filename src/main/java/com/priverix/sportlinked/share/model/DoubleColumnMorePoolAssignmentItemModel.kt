/*
 * Pool assignment row with an optional left team, its highlight flag, and a moreText string in
 * place of a right team.
 */
package com.priverix.sportlinked.share.model

import com.priverix.sportlinked.pool.logic.PoolAssignment

data class DoubleColumnMorePoolAssignmentItemModel(
        val leftTeam: PoolAssignment.TeamInPoolAssignment?,
        val isLeftHighlightedTeam: Boolean,
        val moreText: String
) : BasePoolAssignmentItemModel()
