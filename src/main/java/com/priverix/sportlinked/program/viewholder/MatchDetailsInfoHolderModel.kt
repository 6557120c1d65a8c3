/*
 * Data model pairing one key text with one value text for display.
 */
package com.priverix.sportlinked.program.viewholder

data class MatchDetailsInfoHolderModel(
    val key: String,
    val value: String,
) : MatchDetailsInfoBaseHolderModel()
