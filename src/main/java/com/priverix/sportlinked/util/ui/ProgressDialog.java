/*
 * Builds its content in code: a horizontal row holding a spinning progress bar and a text, with 24
 * dp of padding all round.
 */
package com.priverix.sportlinked.util.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A small modal dialog with a spinner and a message, shown while a request runs.
 */
public class ProgressDialog extends AppCompatDialog {

    private final TextView message;

    public ProgressDialog(Context context) {
        super(context);
        // Truncated to whole pixels, so 24 dp at density 1.5 gives 36.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        // Left padding only, to separate the text from the progress bar.
        message.setPadding(padding, 0, 0, 0);
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    /**
     * Returns the text view's current text, which is what setMessage last put there.
     */
    public CharSequence getMessage() {
        return message.getText();
    }
}
