/*
 * Logic-layer type of the union-officials request; it only passes both ids to the entity
 * constructor, and it is the type the service posts and returns.
 */
package com.priverix.sportlinked.questionnaire.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.questionnaire.datamodel.UnionOfficialsQuestionnaireRequestEntity;

public class UnionOfficialsQuestionnaireRequest extends UnionOfficialsQuestionnaireRequestEntity {
    public UnionOfficialsQuestionnaireRequest(@NonNull String publicMatchId, @Nullable String questionnaireId) {
        super(publicMatchId, questionnaireId);
    }
}
