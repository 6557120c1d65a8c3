/*
 * Reuses the text question with a multi-line text field, so the answer may contain line breaks.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.text.InputType;
import android.view.ViewGroup;

/**
 * A question answered with several lines of text.
 */
public class MemoQuestionViewHolder extends EditTextQuestionViewHolder {
    public MemoQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    }
}
