/*
 * Plays a slide-in or slide-out animation on a view and sets its visibility to match, VISIBLE or
 * GONE.
 */
package com.priverix.sportlinked.util.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.priverix.sportlinked.R;

/**
 * Slides a bar at the bottom of the screen up into view or down out of it. A bar that is already
 * in the asked state is left alone.
 */
public final class AnimateBottomAnimation {

    private AnimateBottomAnimation() {
    }

    public static void animateBottom(View view, boolean show, Context context) {
        // Nothing happens when the view's shown state already equals show. An INVISIBLE view
        // counts as hidden, so show false leaves it INVISIBLE and show true slides it in.
        if (view == null || context == null || (view.getVisibility() == View.VISIBLE) == show) {
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(context, show ? R.anim.slide_in_up : R.anim.slide_out_down));
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
