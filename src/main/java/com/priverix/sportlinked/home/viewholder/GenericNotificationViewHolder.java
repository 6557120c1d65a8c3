/*
 * Card for notifications of other kinds, drawn entirely by UserNotificationViewHolder with its
 * default news layout.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * The card of a notification of any other kind.
 */
public class GenericNotificationViewHolder extends UserNotificationViewHolder {
    public GenericNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
