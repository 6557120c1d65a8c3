/*
 * Card for finalized match notifications; it adds nothing and reuses UserNotificationViewHolder's
 * layout and fill unchanged.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * The card of a match whose result is final.
 */
public class FinalizeMatchUserNotificationViewHolder extends UserNotificationViewHolder {
    public FinalizeMatchUserNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
