/*
 * The small button's counterpart of ToggleButtonComponent: it keeps its own ToggleButtonStateSmall
 * value and maps it to applyState's selected and disabled flags in the same way. It passes 32 and
 * false to the base constructor instead of 48 and true.
 */
package com.priverix.sportlinked.util.ui.buttons;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The small form of {@link ToggleButtonComponent}: a smaller circle and no label.
 */
public class ToggleButtonComponentSmall extends BaseToggleButtonComponent {
    private ToggleButtonStateSmall toggleButtonState = ToggleButtonStateSmall.UNSELECTED;

    public ToggleButtonComponentSmall(Context context) {
        this(context, null);
    }

    public ToggleButtonComponentSmall(Context context, AttributeSet attrs) {
        super(context, attrs, 32, false);
    }

    public ToggleButtonStateSmall getToggleButtonState() {
        return toggleButtonState;
    }

    public void setToggleButtonState(ToggleButtonStateSmall state) {
        toggleButtonState = state;
        // E.g. UNSELECTED_DISABLED gives selected false and disabled true.
        applyState(state == ToggleButtonStateSmall.SELECTED || state == ToggleButtonStateSmall.SELECTED_DISABLED,
                state == ToggleButtonStateSmall.SELECTED_DISABLED || state == ToggleButtonStateSmall.UNSELECTED_DISABLED);
    }
}
