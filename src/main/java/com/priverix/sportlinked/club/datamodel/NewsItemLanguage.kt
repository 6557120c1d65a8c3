/*
 * Language entry whose selected flag is flipped in place by pickers.
 */
package com.priverix.sportlinked.club.datamodel

data class NewsItemLanguage(
    val code: String,
    val name: String,
    var selected: Boolean = false
)
