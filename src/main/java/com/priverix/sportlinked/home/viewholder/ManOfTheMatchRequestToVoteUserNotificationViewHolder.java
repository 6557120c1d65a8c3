/*
 * Card asking the user to vote for a match's best player; it only reuses
 * UserNotificationViewHolder's layout and fill.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * The card that asks to vote for the player of a match.
 */
public class ManOfTheMatchRequestToVoteUserNotificationViewHolder extends UserNotificationViewHolder {
    public ManOfTheMatchRequestToVoteUserNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
