/*
 * Card confirming the user's vote; all of its display comes from UserNotificationViewHolder
 * unchanged.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * The card that tells whom the user voted for.
 */
public class ManOfTheMatchVotedUserNotificationViewHolder extends UserNotificationViewHolder {
    public ManOfTheMatchVotedUserNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
