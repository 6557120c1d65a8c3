/*
 * An InputFilter whose filter is called on every edit. It gets the new text as the source range
 * and the text being replaced as the dest range, and it may return a replacement for the source.
 */
package com.priverix.sportlinked.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input of an IBAN: only the letters A to Z and the digits are kept (spaces and other marks that
 * are typed or pasted are dropped), and the number stays within the 34 characters of the longest
 * IBAN. Lower case is left to an all-caps filter placed before this one.
 */
public class IbanInputFilter implements InputFilter {

    public static final int MAX_LENGTH = 34;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                kept.append(c);
            }
        }
        // Room left once the replaced range is removed. With 30 characters in the field and
        // nothing selected, a paste of "NL 91 AB" keeps "NL91AB", and room 4 cuts it to "NL91".
        int room = MAX_LENGTH - (dest.length() - (dend - dstart));
        if (kept.length() > room) {
            // Clamped at 0 because setLength rejects a negative length.
            kept.setLength(Math.max(room, 0));
        }
        // Null tells the framework to insert the source unchanged, keeping its spans. A shorter
        // result replaces the source.
        return kept.length() == end - start ? null : kept;
    }
}
