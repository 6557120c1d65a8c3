package com.priverix.sportlinked.ad.model

/**
 * A simple list item wrapper that represents an Advertisement.
 *
 *
 * It also tracks whether an ad has been loaded.
 */
class AdCellModel @JvmOverloads constructor(val ad: Ad, val position: Int, val isForcedVisible: Boolean = true) {

    /**
     * Starts false for every new cell, so a new cell never counts as loaded.
     */
    @JvmField
    var isLoaded: Boolean = false
}
