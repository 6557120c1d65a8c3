/*
 * Decides which sub-questions apply to the current answer and whether a question, with everything
 * it shows, is answered. isAnswered and getVisibleSubQuestions call each other down the tree.
 */
package com.priverix.sportlinked.questionnaire.logic;

import com.priverix.sportlinked.questionnaire.datamodel.QuestionnaireQuestionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QuestionnaireQuestion extends QuestionnaireQuestionEntity {

    /**
     * The sub-questions asked with the current answer; a group shows all of its questions.
     */
    public List<Questionnaire.Question> getVisibleSubQuestions() {
        List<Questionnaire.Question> visible = new ArrayList<>();
        if (subQuestionList == null) {
            return visible;
        }
        for (Questionnaire.Question subQuestion : subQuestionList) {
            // For example, the answer "Yes" shows sub-questions whose showForValue is "Yes" or
            // null and hides those for "No". A null answer shows only the null ones.
            if (subQuestion.showForValue == null || Objects.equals(subQuestion.showForValue, value)) {
                visible.add(subQuestion);
            }
        }
        return visible;
    }

    /**
     * A question is answered when it has a value, or needs none; its visible sub-questions must be
     * answered too.
     */
    boolean isAnswered() {
        // Group and read_only rows need no value of their own but still require their visible
        // sub-questions. An empty string counts as unanswered, the same as null.
        boolean needsValue = !"group".equals(type) && !"read_only".equals(type);
        if (needsValue && (value == null || value.isEmpty())) {
            return false;
        }
        for (Questionnaire.Question subQuestion : getVisibleSubQuestions()) {
            if (!subQuestion.isAnswered()) {
                return false;
            }
        }
        return true;
    }
}
