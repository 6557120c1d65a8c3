/*
 * Reuses the text question with a keyboard for signed whole numbers; the answer stays the typed
 * string.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.text.InputType;
import android.view.ViewGroup;

/**
 * A question answered with a whole number.
 */
public class EditIntegerQuestionViewHolder extends EditTextQuestionViewHolder {
    public EditIntegerQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
    }
}
