/*
 * States of the large and the small toggle buttons; the components map each one to a selected and
 * a disabled flag.
 */
package com.priverix.sportlinked.util.ui.buttons

enum class ToggleButtonState {
    SELECTED,
    SELECTED_DISABLED,
    UNSELECTED,
    UNSELECTED_DISABLED
}

enum class ToggleButtonStateSmall {
    SELECTED,
    SELECTED_DISABLED,
    UNSELECTED,
    UNSELECTED_DISABLED
}
