/*
 * Reuses the star rating with ten stars, so the stored answer is a whole number up to 10.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;

/**
 * A question answered with 1 to 10 stars.
 */
public class RatingTenQuestionViewHolder extends RatingQuestionViewHolder {
    public RatingTenQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getNumStars() {
        return 10;
    }
}
