/*
 * Inflates a shared layout into this vertical column, sizes its circle from a dp value the caller
 * gives, and can hide the label. Setters keep the value in a field and push it to the view, so
 * getters return what was last set. applyState maps selected and disabled to the circle drawable,
 * the label colour and the alpha, and the button starts out as neither.
 */
package com.priverix.sportlinked.util.ui.buttons;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.R;

/**
 * The parts both toggle buttons share: the circle with its icon and count badge, and the label.
 * The state picks the circle's colour; a disabled state dims the button.
 */
public abstract class BaseToggleButtonComponent extends LinearLayout {
    private final View circle;
    private final ImageView image;
    private final TextView badge;
    private final TextView label;
    private Bitmap toggleButtonImage;
    private String toggleButtonText;
    private String toggleButtonTextBadgeCount;

    protected BaseToggleButtonComponent(Context context, AttributeSet attrs, int iconSizeDp, boolean withLabel) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.toggle_button_component, this, true);
        circle = findViewById(R.id.frame_toggle_container);
        image = findViewById(R.id.imageview_toggle_button);
        badge = findViewById(R.id.text_toggle_button_badge);
        label = findViewById(R.id.text_toggle_button);
        // Set directly on the existing layout params, which takes effect at the first layout pass
        // because the view has not been laid out yet.
        int size = (int) (iconSizeDp * getResources().getDisplayMetrics().density);
        circle.getLayoutParams().width = size;
        circle.getLayoutParams().height = size;
        // GONE, so a button without a label takes no space for it.
        label.setVisibility(withLabel ? VISIBLE : GONE);
        applyState(false, false);
    }

    public Bitmap getToggleButtonImage() {
        return toggleButtonImage;
    }

    public void setToggleButtonImage(Bitmap toggleButtonImage) {
        this.toggleButtonImage = toggleButtonImage;
        image.setImageBitmap(toggleButtonImage);
    }

    public String getToggleButtonText() {
        return toggleButtonText;
    }

    public void setToggleButtonText(String toggleButtonText) {
        this.toggleButtonText = toggleButtonText;
        label.setText(toggleButtonText);
    }

    public String getToggleButtonTextBadgeCount() {
        return toggleButtonTextBadgeCount;
    }

    public void setToggleButtonTextBadgeCount(String toggleButtonTextBadgeCount) {
        this.toggleButtonTextBadgeCount = toggleButtonTextBadgeCount;
        badge.setText(toggleButtonTextBadgeCount);
        // Null and empty both hide the badge, so passing either one clears it.
        badge.setVisibility(TextUtils.isEmpty(toggleButtonTextBadgeCount) ? GONE : VISIBLE);
    }

    protected void applyState(boolean selected, boolean disabled) {
        // Both flags give circle_disabled; otherwise selected wins over disabled, and neither flag
        // gives the unselected circle.
        circle.setBackgroundResource(selected && disabled ? R.drawable.circle_disabled
                : selected ? R.drawable.circle_active
                : disabled ? R.drawable.circle_background_grey
                : R.drawable.circle_toggle_button_unselected);
        // The label colour depends on disabled alone.
        label.setTextColor(ContextCompat.getColor(getContext(), disabled ? R.color.disabled : R.color.text_primary));
        // Only a disabled, unselected button is dimmed to 0.6; a disabled selected one stays
        // opaque and shows its disabled circle.
        setAlpha(disabled && !selected ? 0.6f : 1.0f);
    }
}
