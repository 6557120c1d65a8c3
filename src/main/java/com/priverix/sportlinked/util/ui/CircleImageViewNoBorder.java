/*
 * Returns a zero border width, so the onDraw of CircleImageView skips the ring and only the
 * circular clip remains.
 */
package com.priverix.sportlinked.util.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link CircleImageView} without the border.
 */
public class CircleImageViewNoBorder extends CircleImageView {

    public CircleImageViewNoBorder(Context context) {
        super(context);
    }

    public CircleImageViewNoBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getBorderWidth() {
        return 0f;
    }
}
