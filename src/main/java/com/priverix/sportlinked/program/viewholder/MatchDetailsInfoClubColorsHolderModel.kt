/*
 * Carries a club and its optional shirt, shorts and stocking texts for the colours row.
 */
package com.priverix.sportlinked.program.viewholder

import com.priverix.sportlinked.club.logic.Club

data class MatchDetailsInfoClubColorsHolderModel(
    val club: Club,
    val shirt: String?,
    val shorts: String?,
    val stocking: String?,
) : MatchDetailsInfoBaseHolderModel()
