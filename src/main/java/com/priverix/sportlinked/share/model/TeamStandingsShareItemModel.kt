/*
 * Holds one row of a shareable team standings table: the rank, the club, the team name, match and
 * point totals, and whether to highlight the row.
 */
package com.priverix.sportlinked.share.model

import com.priverix.sportlinked.club.logic.Club

data class TeamStandingsShareItemModel(
    val position: Int,
    val club: Club,
    val teamName: String,
    val totalMatches: Int,
    val totalPoints: Int,
    val shouldHighlight: Boolean
) : TeamStandingsShareItemBaseModel()
