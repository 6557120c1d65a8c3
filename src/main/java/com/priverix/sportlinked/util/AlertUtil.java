/*
 * Shows a short message. The resource overload looks up its text and hands it to the string
 * overload, which picks a crouton or a toast by the kind of context. A null context shows nothing.
 */
package com.priverix.sportlinked.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Short messages at the top of the screen (a crouton); without an activity they show as a toast.
 */
public final class AlertUtil {

    private AlertUtil() {
    }

    public static void showText(Context context, int text, Style style) {
        if (context != null) {
            showText(context, context.getString(text), style);
        }
    }

    public static void showText(Context context, String text, Style style) {
        // Crouton takes an Activity, so an application or service context falls back to a long
        // toast.
        if (context instanceof Activity) {
            Crouton.makeText((Activity) context, text, style).show();
        } else if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showSuccessText(Context context, String text) {
        showText(context, text, Style.CONFIRM);
    }
}
