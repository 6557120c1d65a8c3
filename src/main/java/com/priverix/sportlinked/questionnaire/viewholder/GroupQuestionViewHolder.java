/*
 * Shows a group row exactly as a read-only question: its label and its value, with no input.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;

/**
 * The row of a group that carries a value; its questions follow in its section.
 */
public class GroupQuestionViewHolder extends ReadOnlyQuestionViewHolder {
    public GroupQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }
}
