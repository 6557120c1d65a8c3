/*
 * Shows the stored value as plain text and ignores editable, so it never takes input; a null value
 * shows an empty line.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question that only shows its value.
 */
public class ReadOnlyQuestionViewHolder extends QuestionViewHolder {
    public ReadOnlyQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void bindAnswer(LinearLayout answer, boolean editable) {
        TextView value = new TextView(answer.getContext());
        value.setText(question.value);
        answer.addView(value);
    }
}
