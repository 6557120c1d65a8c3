/*
 * Reminder card for a questionnaire. It is identical to the base notification card, which shows
 * the person when the model names one.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * The card that reminds of a questionnaire, with the person it is about.
 */
public class QuestionnaireReminderNotificationViewHolder extends UserNotificationViewHolder {
    public QuestionnaireReminderNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
