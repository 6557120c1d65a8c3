/*
 * Draws a number pad in a three-column grid and sends each key to one of two places. A registered
 * field that has focus and is shown receives the digits, and OK runs the action registered with
 * that field. Otherwise the digits collect in the keyboard's own display, and the home or away key
 * reads them as a shirt number for the person listener. Registration keeps the system keyboard
 * from opening on the field and tracks focus, so target is always either a registered field or
 * null.
 */
package com.priverix.sportlinked.matchform.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.priverix.sportlinked.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The live input's own number keyboard, so the screen's keyboard never covers the console. Typed
 * digits go into the registered field that has focus, whose action "OK" runs; with no such field shown
 * they make a shirt number, which "home" or "away" hands to the person listener.
 */
public class LiveKeyboardView extends GridLayout {

    public interface OnPersonEnteredListener {
        void onPersonEntered(boolean isHome, int shirtNumber);
    }

    /**
     * Each registered field with its OK action. target is always a key of this map, since only the
     * registered focus listener sets it.
     */
    private final Map<EditText, Runnable> actions = new HashMap<>();
    private final TextView display;
    private EditText target;
    private OnPersonEnteredListener personListener;

    public LiveKeyboardView(Context context) {
        this(context, null);
    }

    public LiveKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        display = new TextView(context);
        // The display takes the whole first row; the twelve keys then fill four rows of three, and
        // home and away go in the row below.
        addView(display, new LayoutParams(spec(0), spec(0, 3)));
        for (String key : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "C", "0", "OK"}) {
            addKey(key, v -> onKey(key));
        }
        addKey(context.getString(R.string.home_label), v -> enterPerson(true));
        addKey(context.getString(R.string.away_label), v -> enterPerson(false));
    }

    private void addKey(String label, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(listener);
        addView(button);
    }

    public void setOnPersonEnteredListener(OnPersonEnteredListener personListener) {
        this.personListener = personListener;
    }

    /**
     * The field takes its digits from this keyboard while it has focus; "OK" then runs the action.
     */
    public void registerEditText(EditText editText, Runnable action) {
        actions.put(editText, action);
        // Through chain, the field's own focus listener runs first, and then this one sets or
        // clears target.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener(chain(editText.getOnFocusChangeListener(), (v, hasFocus) -> {
            if (hasFocus) {
                target = editText;
            } else if (target == editText) {
                target = null;
            }
        }));
    }

    private static OnFocusChangeListener chain(OnFocusChangeListener first, OnFocusChangeListener second) {
        return (v, hasFocus) -> {
            if (first != null) {
                first.onFocusChange(v, hasFocus);
            }
            second.onFocusChange(v, hasFocus);
        };
    }

    /**
     * Digits go to the shirt number again.
     */
    public void hideCustomKeyboard() {
        target = null;
    }

    private void onKey(String key) {
        // A field of a hidden editor keeps no digits.
        TextView field = target != null && target.isShown() ? target : display;
        CharSequence text = field.getText();
        switch (key) {
            case "C":
                // C removes the last character, and empty text stays empty.
                field.setText(text.length() == 0 ? "" : text.subSequence(0, text.length() - 1));
                break;
            case "OK":
                // On the display, OK does nothing: shirt numbers are sent with home or away
                // instead.
                if (field == target) {
                    actions.get(target).run();
                }
                break;
            default:
                field.setText(text.toString() + key);
        }
    }

    private void enterPerson(boolean isHome) {
        String number = display.getText().toString();
        // The display is cleared even when nothing is sent, so a number never carries over to the
        // next entry.
        display.setText("");
        if (!number.isEmpty() && personListener != null) {
            personListener.onPersonEntered(isHome, Integer.parseInt(number));
        }
    }
}
