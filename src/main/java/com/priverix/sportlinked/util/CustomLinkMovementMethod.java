/*
 * Touch handler for a TextView's text. It maps a tap to a character offset, looks up the clickable
 * spans at that offset and opens the first one itself, instead of using LinkMovementMethod's own
 * link handling. The context given to newInstance is the one used to start the web view screen.
 */
package com.priverix.sportlinked.util;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.priverix.sportlinked.util.activity.InternalWebViewActivity;

/**
 * Links in a text open when tapped: a web link in the app's own web view, any other clickable part
 * by its own action. A tap beside the links is left to the view, so a check box with a linked label
 * still toggles.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private final Context context;

    private CustomLinkMovementMethod(Context context) {
        this.context = context;
    }

    public static CustomLinkMovementMethod newInstance(Context context) {
        return new CustomLinkMovementMethod(context);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves, cancels and other events go back to the view unhandled, so scrolling and the
        // view's own click still work.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Layout layout = widget.getLayout();
        // Touch coordinates are relative to the view, so taking off the padding and adding the
        // scroll gives coordinates in the text layout. For example, a tap at y 40 with 16 px of
        // top padding and no scroll lands on the line at layout y 24.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // Returning true on ACTION_DOWN over a link claims the gesture, so the matching ACTION_UP
        // also comes here. Only the UP opens the link.
        if (action == MotionEvent.ACTION_UP) {
            if (links[0] instanceof URLSpan) {
                // With a null title, the web view screen shows an empty title.
                Intent intent = InternalWebViewActivity.newInstance(context, ((URLSpan) links[0]).getURL(), null);
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or Android refuses the call.
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                links[0].onClick(widget);
            }
        }
        return true;
    }
}
