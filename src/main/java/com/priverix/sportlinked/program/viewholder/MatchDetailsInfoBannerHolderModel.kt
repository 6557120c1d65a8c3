/*
 * Holds the url, title and value for a match details banner row.
 */
package com.priverix.sportlinked.program.viewholder

data class MatchDetailsInfoBannerHolderModel(
    val url: String,
    val title: String,
    val value: String,
) : MatchDetailsInfoBaseHolderModel()
