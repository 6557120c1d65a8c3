/*
 * Body posted to ask for the evaluation of a match's union officials, and the shape its response
 * is read into. The constructor sets both fields; since there is no no-argument constructor, Gson
 * builds response objects without calling it.
 */
package com.priverix.sportlinked.questionnaire.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Asks for the questionnaires that evaluate the union officials of a match; the answer names the
 * questionnaire made.
 */
public class UnionOfficialsQuestionnaireRequestEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("QuestionnaireId")
    @Nullable
    public String questionnaireId;

    public UnionOfficialsQuestionnaireRequestEntity(@NonNull String publicMatchId, @Nullable String questionnaireId) {
        this.publicMatchId = publicMatchId;
        this.questionnaireId = questionnaireId;
    }
}
