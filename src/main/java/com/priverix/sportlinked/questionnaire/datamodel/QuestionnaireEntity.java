/*
 * Carries one questionnaire as Gson reads and writes it, each field under the JSON key in its
 * annotation. The question list is typed as Questionnaire.Question, so parsed questions come with
 * the visibility and answer checks of QuestionnaireQuestion. The Questionnaire subclass decides
 * from status alone whether the questionnaire can still be changed.
 */
package com.priverix.sportlinked.questionnaire.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A questionnaire, e.g. the evaluation of a match's officials, about its subject persons. status
 * tells whether it was only saved or already sent; action is what the app does with it ("SAVE",
 * "SEND").
 */
public class QuestionnaireEntity implements Serializable {
    @SerializedName("QuestionnaireId")
    @NonNull
    public String questionnaireId;
    @SerializedName("Type")
    @NonNull
    public String type;
    @SerializedName("PublicMatchId")
    @Nullable
    public String publicMatchId;
    @SerializedName("Title")
    @NonNull
    public String title;
    @SerializedName("Subtitle")
    @NonNull
    public String subtitle;
    @SerializedName("Description")
    @NonNull
    public String description;
    /**
     * Gson matches the enum by constant name. A missing or unknown status is read as null, which
     * isEditable treats like an unsent questionnaire.
     */
    @SerializedName("Status")
    @Nullable
    public Status status;
    @SerializedName("Action")
    @Nullable
    public String action;
    @SerializedName("SubjectPerson")
    @NonNull
    public List<Person> subjectPersonsList;
    @SerializedName("Question")
    @NonNull
    public List<Questionnaire.Question> questionList;

    public enum Status {
        OPEN,
        SAVED,
        SENT
    }
}
