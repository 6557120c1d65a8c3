/*
 * Thank-you card for a submitted questionnaire, rendered entirely by UserNotificationViewHolder.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * The card that thanks for a sent questionnaire.
 */
public class QuestionnaireThankYouNotificationViewHolder extends UserNotificationViewHolder {
    public QuestionnaireThankYouNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
