/*
 * Shows a question as a text field, disabled when not editable, and writes every edit straight
 * back into the question. Subclasses change only the keyboard, by overriding getInputType.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.text.Editable;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.priverix.sportlinked.util.BaseTextWatcher;

/**
 * A question answered with a line of text; each change is kept, without rebuilding the list.
 */
public class EditTextQuestionViewHolder extends QuestionViewHolder {
    public EditTextQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected void bindAnswer(LinearLayout answer, boolean editable) {
        EditText text = new EditText(answer.getContext());
        text.setInputType(getInputType());
        text.setText(question.value);
        text.setEnabled(editable);
        // The watcher is added after setText, so filling the field from the stored answer does not
        // report an answer back.
        text.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field stores an empty string, not null, and isAnswered still counts
                // it as unanswered.
                answer(editable.toString(), false);
            }
        });
        answer.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
