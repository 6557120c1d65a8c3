/*
 * Gson mapping for the response of the official questionnaire endpoint; the questionnaires tab
 * shows the list under "Questionnaire" one row per item.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;

import java.io.Serializable;
import java.util.List;

/**
 * The questionnaires an official has to fill in or has filled in.
 */
public class OfficialQuestionnaireEntity implements Serializable {
    @SerializedName("Questionnaire")
    @NonNull
    public List<Questionnaire> questionnaireList;

    public OfficialQuestionnaireEntity(@NonNull List<Questionnaire> questionnaireList) {
        this.questionnaireList = questionnaireList;
    }
}
