/*
 * Parses one questionnaire from JSON and checks how answers open sub-questions and decide
 * completeness. It then checks that the SENT status turns off editing, saving and sending.
 */
package com.priverix.sportlinked.questionnaire.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * A questionnaire on JSON in the app's shape: the sub-questions an answer opens, when it is
 * complete, and that a sent one can only be read.
 */
public class QuestionnaireLogicTest {
    private static final Gson GSON = new Gson();

    @Test
    public void answers_openSubQuestionsAndCompleteTheQuestionnaire() {
        Questionnaire questionnaire = GSON.fromJson("{'QuestionnaireId':'Q1','Type':'OFFICIALS','Title':'Evaluation','Subtitle':'','Description':'',"
                + "'Status':'OPEN','SubjectPerson':[],'Question':[{'QuestionId':'1','Type':'singleselect','Label':'Was the referee on time?',"
                + "'SubQuestion':[{'QuestionId':'1a','Type':'memo','Label':'How late?','ShowForValue':'no'}]},"
                + "{'QuestionId':'2','Type':'group','Label':'Rules','SubQuestion':[{'QuestionId':'2a','Type':'rating','Label':'Offside','Value':'4'}]},"
                + "{'QuestionId':'3','Type':'read_only','Label':'Thank you'}]}", Questionnaire.class);
        Questionnaire.Question first = questionnaire.questionList.get(0);
        // The memo sub-question carries ShowForValue 'no', so it stays hidden while the first
        // question has no value or the value "yes".
        assertTrue(first.getVisibleSubQuestions().isEmpty());
        // The questionnaire is incomplete only because the first question has no answer. The group
        // question, whose rating sub-question already has a value, and the read_only question do
        // not block it.
        assertFalse(questionnaire.isComplete());

        first.value = "yes";
        assertTrue(first.getVisibleSubQuestions().isEmpty());
        assertTrue(questionnaire.isComplete());

        // The answer "no" opens the memo, and that empty memo makes the questionnaire incomplete
        // again until it is filled.
        first.value = "no";
        assertEquals("1a", first.getVisibleSubQuestions().get(0).questionId);
        assertFalse(questionnaire.isComplete());
        first.getVisibleSubQuestions().get(0).value = "Ten minutes";
        assertTrue(questionnaire.isComplete());

        assertTrue(questionnaire.isEditable() && questionnaire.hasSendOption());
        questionnaire.status = Questionnaire.Status.SENT;
        // Once the status is SENT, editing, saving and sending are all off.
        assertFalse(questionnaire.isEditable() || questionnaire.hasSaveOption() || questionnaire.hasSendOption());
    }
}
