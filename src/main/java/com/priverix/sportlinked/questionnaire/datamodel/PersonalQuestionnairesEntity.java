/*
 * Holds the list of questionnaires read from a JSON response; the list starts empty, so a response
 * without the "Questionnaire" key leaves an empty list rather than null.
 */
package com.priverix.sportlinked.questionnaire.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The questionnaires the user is asked to fill in, open or already sent.
 */
public class PersonalQuestionnairesEntity implements Serializable {
    @SerializedName("Questionnaire")
    @NonNull
    public List<Questionnaire> questionnaireList = new ArrayList<>();
}
