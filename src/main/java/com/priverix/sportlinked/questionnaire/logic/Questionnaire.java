/*
 * Adds behaviour to the parsed questionnaire: whether it can still be changed, which follows only
 * from status, and whether every question is answered.
 */
package com.priverix.sportlinked.questionnaire.logic;

import com.priverix.sportlinked.questionnaire.datamodel.QuestionnaireEntity;

public class Questionnaire extends QuestionnaireEntity {

    public static class Question extends QuestionnaireQuestion {
    }

    /**
     * A sent questionnaire can only be read.
     */
    public boolean isEditable() {
        return status != Status.SENT;
    }

    public boolean hasSaveOption() {
        return isEditable();
    }

    public boolean hasSendOption() {
        return isEditable();
    }

    /**
     * Checks only the top-level list, since isAnswered recurses into the visible sub-questions
     * itself. An empty list counts as complete.
     */
    public boolean isComplete() {
        for (Question question : questionList) {
            if (!question.isAnswered()) {
                return false;
            }
        }
        return true;
    }
}
