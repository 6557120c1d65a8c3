/*
 * Shows the answer as a star bar with whole-star steps, read-only when not editable, and stores
 * the chosen count as text.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * A question answered with 1 to 5 stars; the answer is the number of stars.
 */
public class RatingQuestionViewHolder extends QuestionViewHolder {
    public RatingQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    protected int getNumStars() {
        return 5;
    }

    @Override
    protected void bindAnswer(LinearLayout answer, boolean editable) {
        RatingBar rating = new RatingBar(answer.getContext());
        rating.setNumStars(getNumStars());
        rating.setStepSize(1);
        rating.setIsIndicator(!editable);
        try {
            // A missing answer shows 0 stars, and a non-number such as "NA" also falls back to 0;
            // "3" shows 3 stars.
            rating.setRating(question.value == null ? 0 : Integer.parseInt(question.value));
        } catch (NumberFormatException e) {
            rating.setRating(0);
        }
        rating.setOnRatingBarChangeListener((bar, stars, fromUser) -> {
            // Only touches by the user are stored, so setting the rating while binding never
            // writes an answer.
            if (fromUser) {
                answer(String.valueOf((int) stars), true);
            }
        });
        answer.addView(rating, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
