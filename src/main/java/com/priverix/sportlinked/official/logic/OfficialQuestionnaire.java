/*
 * Logic type returned by the questionnaire endpoint; the tab reads its questionnaireList through
 * the entity.
 */
package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.official.datamodel.OfficialQuestionnaireEntity;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;

import java.util.List;

public class OfficialQuestionnaire extends OfficialQuestionnaireEntity {
    public OfficialQuestionnaire(@NonNull List<Questionnaire> questionnaireList) {
        super(questionnaireList);
    }
}
