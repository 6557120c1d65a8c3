/*
 * Keeps the large button's four-valued state and turns it into the two flags that the base class's
 * applyState takes, selected and disabled. The constructor hands the base fixed arguments, 48 and
 * true, where the small form passes 32 and false.
 */
package com.priverix.sportlinked.util.ui.buttons;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round status button with an icon, a count badge and, below it, a label.
 */
public class ToggleButtonComponent extends BaseToggleButtonComponent {
    private ToggleButtonState toggleButtonState = ToggleButtonState.UNSELECTED;

    public ToggleButtonComponent(Context context) {
        this(context, null);
    }

    public ToggleButtonComponent(Context context, AttributeSet attrs) {
        super(context, attrs, 48, true);
    }

    public ToggleButtonState getToggleButtonState() {
        return toggleButtonState;
    }

    public void setToggleButtonState(ToggleButtonState state) {
        toggleButtonState = state;
        // E.g. SELECTED_DISABLED gives selected and disabled, and UNSELECTED gives neither.
        applyState(state == ToggleButtonState.SELECTED || state == ToggleButtonState.SELECTED_DISABLED,
                state == ToggleButtonState.SELECTED_DISABLED || state == ToggleButtonState.UNSELECTED_DISABLED);
    }
}
