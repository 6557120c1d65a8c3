/*
 * Row holding one team per line, the flat layout used for pools of exactly nine teams.
 */
package com.priverix.sportlinked.share.model

import com.priverix.sportlinked.club.logic.Club

data class SingleColumnSmallPoolAssignmentItemModel(
        val club: Club,
        val teamName: String,
        val isHighlightedTeam: Boolean
) : BasePoolAssignmentItemModel()
