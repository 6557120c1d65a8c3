/*
 * Base of every question row. fillWith stores the question and listener, sets the label and then
 * lets the subclass build the answer views, whose input goes back through answer. Both fields are
 * set before bindAnswer runs, because subclasses read question there and their listeners call
 * answer later.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A question of a questionnaire: its label and, below it, the way it is answered. An answer is
 * kept in the question and told to the listener; refresh asks to show the sub-questions that the
 * answer brings.
 */
public abstract class QuestionViewHolder extends ViewHolder<QuestionnaireQuestion> {

    public interface OnQuestionUpdateListener {
        void onQuestionUpdated(QuestionnaireQuestion question, Boolean refresh);
    }

    protected QuestionnaireQuestion question;
    private OnQuestionUpdateListener listener;

    public QuestionViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_question);
    }

    public void fillWith(QuestionnaireQuestion question, OnQuestionUpdateListener listener, boolean editable) {
        this.question = question;
        this.listener = listener;
        ((TextView) itemView.findViewById(R.id.label)).setText(question.label);
        LinearLayout answer = itemView.findViewById(R.id.answer);
        // Clears the views of the question this holder showed before; without this, answer widgets
        // would pile up on each fill.
        answer.removeAllViews();
        bindAnswer(answer, editable);
    }

    @Override
    public void fillWith(QuestionnaireQuestion question) {
        // The plain fill shows the question read-only and with no listener, so answer only updates
        // the question.
        fillWith(question, null, false);
    }

    /**
     * Adds the views that show the answer and, when editable, take a new one.
     */
    protected abstract void bindAnswer(LinearLayout answer, boolean editable);

    protected void answer(String value, boolean refresh) {
        // The value is stored before the listener runs, so the listener sees the new answer.
        question.value = value;
        if (listener != null) {
            listener.onQuestionUpdated(question, refresh);
        }
    }
}
