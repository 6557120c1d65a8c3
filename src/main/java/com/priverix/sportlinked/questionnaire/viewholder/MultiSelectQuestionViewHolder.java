/*
 * Shows one checkbox per option. Each click rebuilds the answer by walking the options in order,
 * using the chosen list that all listeners of one binding share.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A question answered with any of its options; the answer holds the chosen ones, in option order,
 * separated by ";", or is empty when none is chosen.
 */
public class MultiSelectQuestionViewHolder extends QuestionViewHolder {
    public MultiSelectQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void bindAnswer(LinearLayout answer, boolean editable) {
        if (question.optionList == null) {
            return;
        }
        // The split result is copied into an ArrayList so the listeners can clear and refill it.
        // For example, "A;C" checks A and C.
        List<String> chosen = new ArrayList<>(question.value == null ? List.of() : Arrays.asList(question.value.split(";")));
        for (String option : question.optionList) {
            CheckBox box = new CheckBox(answer.getContext());
            box.setText(option);
            box.setChecked(chosen.contains(option));
            box.setEnabled(editable);
            box.setOnClickListener(view -> {
                List<String> now = new ArrayList<>();
                for (String each : question.optionList) {
                    // The clicked option takes the box's new state and the others keep their
                    // recorded state, so the result follows option order. For example, clicking B
                    // with A and C chosen yields "A;B;C".
                    if (each.equals(option) ? box.isChecked() : chosen.contains(each)) {
                        now.add(each);
                    }
                }
                chosen.clear();
                chosen.addAll(now);
                // With nothing chosen the answer becomes null, which isAnswered counts as
                // unanswered; refresh true lets dependent sub-questions change.
                answer(now.isEmpty() ? null : String.join(";", now), true);
            });
            answer.addView(box);
        }
    }
}
