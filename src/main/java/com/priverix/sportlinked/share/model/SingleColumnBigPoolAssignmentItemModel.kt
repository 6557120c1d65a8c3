/*
 * Row holding one team per line, the tall layout used for pools under nine teams.
 */
package com.priverix.sportlinked.share.model

import com.priverix.sportlinked.club.logic.Club

data class SingleColumnBigPoolAssignmentItemModel(
        val club: Club,
        val teamName: String,
        val isHighlightedTeam: Boolean
) : BasePoolAssignmentItemModel()
