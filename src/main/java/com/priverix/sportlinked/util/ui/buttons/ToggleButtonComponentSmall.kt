package com.priverix.sportlinked.util.ui.buttons

import android.content.Context
import android.util.AttributeSet

/**
 * The small form of [ToggleButtonComponent]: a smaller circle and no label.
 */
class ToggleButtonComponentSmall @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseToggleButtonComponent(context, attrs, 32, false) {

    var toggleButtonState: ToggleButtonStateSmall = ToggleButtonStateSmall.UNSELECTED
        set(value) {
            field = value
            applyState(value == ToggleButtonStateSmall.SELECTED || value == ToggleButtonStateSmall.SELECTED_DISABLED,
                value == ToggleButtonStateSmall.SELECTED_DISABLED || value == ToggleButtonStateSmall.UNSELECTED_DISABLED)
        }
}
