/*
 * Robolectric tests inflate the custom button components and check that their XML or code-built
 * attributes reach the inner views, and that the style and the selection change when methods are
 * called or the buttons are clicked.
 */
package com.priverix.sportlinked.util.ui.buttons;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.IncludeDeleteButtonBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonComponentTest {

    @Test
    public void attributes_reachTheTextImagesAndColours() {
        Context context = ApplicationProvider.getApplicationContext();
        // The theme is set first so that the components' theme attributes resolve when they are
        // inflated.
        context.setTheme(R.style.AppTheme);
        // The delete-button layout supplies the text and the colour through its attributes, and no
        // images, so both image views are gone.
        ButtonComponent button = IncludeDeleteButtonBinding.inflate(LayoutInflater.from(context)).buttonDelete;
        TextView text = button.findViewById(R.id.text_button);
        assertEquals(context.getString(R.string.delete), text.getText().toString());
        assertEquals(ContextCompat.getColor(context, R.color.invalid), text.getCurrentTextColor());
        assertEquals(View.GONE, button.findViewById(R.id.image_button_start).getVisibility());
        assertEquals(View.GONE, button.findViewById(R.id.image_button_end).getVisibility());

        // The enabled style replaces the attribute's invalid colour with the primary colour.
        button.applyEnabledStyle();
        assertEquals(ContextCompat.getColor(context, R.color.primary), text.getCurrentTextColor());
    }

    @Test
    public void toggleBar_selectsOneSideAndReportsIt() {
        Context context = ApplicationProvider.getApplicationContext();
        context.setTheme(R.style.AppTheme);
        // The attribute set is built in code, so no layout file is needed for the bar's button
        // texts.
        ToggleBarComponent bar = new ToggleBarComponent(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftButtonText, "L").addAttribute(R.attr.rightButtonText, "R").build());
        TextView left = bar.findViewById(R.id.toggle_bar_button_left);
        assertEquals("L", left.getText().toString());
        ToggleBarSelectedState[] reported = new ToggleBarSelectedState[1];
        // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE.
        bar.setToggleBarSelectedStateListener(state -> {
            reported[0] = state;
            return kotlin.Unit.INSTANCE;
        });
        bar.findViewById(R.id.toggle_bar_button_right).performClick();
        assertEquals(ToggleBarSelectedState.RIGHT_SELECTED, reported[0]);
        // Called with true and false, the method puts the bar in the disabled state with the left
        // side selected, and the left button stops being enabled.
        bar.setInitialToggleBarState(true, false);
        assertEquals(ToggleBarSelectedState.DISABLED_LEFT_SELECTED, bar.getToggleBarSelectedState());
        assertEquals(false, left.isEnabled());
    }
}
