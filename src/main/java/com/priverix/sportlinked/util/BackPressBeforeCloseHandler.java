/*
 * One callback, handed the activity whose back press it decides on.
 */
package com.priverix.sportlinked.util;

import android.app.Activity;

/** A screen that is asked first when back is pressed; false keeps it open. */
public interface BackPressBeforeCloseHandler {
    boolean onBackPressed(Activity activity);
}
