/*
 * Data for one announcement-detail row: title and value texts, optional link and icon, highlight
 * flag.
 */
package com.priverix.sportlinked.program.viewholder

import com.priverix.sportlinked.image.logic.Image

data class AnnouncementDetailsInfoHolderModel(
    val url: String?,
    val title: String,
    val value: String,
    val highlight: Boolean,
    val icon: Image?,
) : MatchDetailsInfoBaseHolderModel()
