/*
 * Shows the options as radio buttons in one group, so checking one unchecks the others. The button
 * whose text equals the answer starts checked; none is checked when the answer is null or matches
 * no option.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A question answered with one of its options.
 */
public class SingleSelectQuestionViewHolder extends QuestionViewHolder {
    public SingleSelectQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void bindAnswer(LinearLayout answer, boolean editable) {
        RadioGroup group = new RadioGroup(answer.getContext());
        if (question.optionList != null) {
            for (String option : question.optionList) {
                RadioButton button = new RadioButton(answer.getContext());
                button.setText(option);
                button.setEnabled(editable);
                group.addView(button);
                button.setChecked(option.equals(question.value));
                // Each click stores that option's text as the answer and asks for a refresh, so
                // sub-questions tied to it can appear.
                button.setOnClickListener(view -> answer(option, true));
            }
        }
        answer.addView(group);
    }
}
