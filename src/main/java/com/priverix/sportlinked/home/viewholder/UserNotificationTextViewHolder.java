/*
 * Notification card that shows just its text, with all binding done by UserNotificationViewHolder.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * A notification card whose whole content is its text.
 */
public class UserNotificationTextViewHolder extends UserNotificationViewHolder {
    public UserNotificationTextViewHolder(ViewGroup parent) {
        super(parent);
    }
}
