/*
 * Splits the parsed personal questionnaires into sent and not yet sent, keeping the order of the
 * response.
 */
package com.priverix.sportlinked.questionnaire.logic;

import com.priverix.sportlinked.questionnaire.datamodel.PersonalQuestionnairesEntity;

import java.util.ArrayList;
import java.util.List;

public class PersonalQuestionnaires extends PersonalQuestionnairesEntity {
    /**
     * The questionnaires that are sent (sent true) or still to be sent (sent false), in order.
     */
    public List<Questionnaire> withSent(boolean sent) {
        List<Questionnaire> questionnaires = new ArrayList<>();
        for (Questionnaire questionnaire : questionnaireList) {
            // A questionnaire counts as sent only when it is not editable, that is when its status
            // is SENT; a null status lands in the unsent list.
            if (!questionnaire.isEditable() == sent) {
                questionnaires.add(questionnaire);
            }
        }
        return questionnaires;
    }
}
