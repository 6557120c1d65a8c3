/*
 * Adds a not-applicable checkbox under the star rating; both edit the same answer.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.priverix.sportlinked.R;

/**
 * A question answered with 1 to 5 stars, or "NA" when it does not apply.
 */
public class RatingNAQuestionViewHolder extends RatingQuestionViewHolder {
    public static final String NOT_APPLICABLE = "NA";

    public RatingNAQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void bindAnswer(LinearLayout answer, boolean editable) {
        super.bindAnswer(answer, editable);
        CheckBox notApplicable = new CheckBox(answer.getContext());
        notApplicable.setText(R.string.not_applicable);
        // "NA" fails to parse in the parent's bindAnswer, so the stars show 0 while this box is
        // checked.
        notApplicable.setChecked(NOT_APPLICABLE.equals(question.value));
        notApplicable.setEnabled(editable);
        // Unchecking sets the answer to null, which counts as unanswered. refresh true asks the
        // listener to show the new state.
        notApplicable.setOnClickListener(view -> answer(notApplicable.isChecked() ? NOT_APPLICABLE : null, true));
        answer.addView(notApplicable);
    }
}
