/*
 * Measures the screen's diagonal in inches and either goes on at once or, on a small screen, asks
 * the user first.
 */
package com.priverix.sportlinked.matchform.live;

import android.app.Activity;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;

/**
 * The live match input is made for tablets: on a smaller screen the user is told so and may go on
 * anyway.
 */
public final class LiveViewAccessUtil {
    /**
     * The smallest screen diagonal, in inches, that the live input is made for.
     */
    public static final double MIN_DIAGONAL_INCHES = 6.5;

    private LiveViewAccessUtil() {
    }

    public static double screenDiagonal(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Each side in inches is its pixel count divided by that axis's dpi. Example: 1200 × 1920
        // px at 240 dpi is 5 × 8 inches, a diagonal of about 9.43, so onAllowed runs without a
        // dialog.
        return Math.hypot(metrics.widthPixels / (double) metrics.xdpi, metrics.heightPixels / (double) metrics.ydpi);
    }

    public static void checkScreenDiagonal(Activity activity, Runnable onAllowed) {
        if (screenDiagonal(activity) >= MIN_DIAGONAL_INCHES) {
            onAllowed.run();
            return;
        }
        // Cancel only closes the dialog; onAllowed runs only from the continue anyway button.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.live_input_small_screen)
                .setPositiveButton(R.string.continue_anyway, (dialog, which) -> onAllowed.run())
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }
}
