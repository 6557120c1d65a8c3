/*
 * Reuses the text question with a keyboard for signed decimal numbers; the answer is still stored
 * as the typed text, not parsed.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.text.InputType;
import android.view.ViewGroup;

/**
 * A question answered with a number with decimals.
 */
public class EditFloatQuestionViewHolder extends EditTextQuestionViewHolder {
    public EditFloatQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
    }
}
