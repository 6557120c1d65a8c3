/*
 * Card for a questionnaire notification. The person block comes from UserNotificationViewHolder
 * and shows whenever the model has a full name.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * The card of a questionnaire to fill in, with the person it is about.
 */
public class QuestionnaireNotificationViewHolder extends UserNotificationViewHolder {
    public QuestionnaireNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
