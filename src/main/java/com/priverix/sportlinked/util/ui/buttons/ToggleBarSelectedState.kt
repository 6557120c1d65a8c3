/*
 * Which side of a two-sided toggle bar is selected, and whether the bar is disabled.
 */
package com.priverix.sportlinked.util.ui.buttons

enum class ToggleBarSelectedState {
    LEFT_SELECTED,
    RIGHT_SELECTED,
    DISABLED_LEFT_SELECTED,
    DISABLED_RIGHT_SELECTED
}
