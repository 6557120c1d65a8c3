/*
 * Carries one question as Gson reads and writes it, with the answer kept as a string whatever the
 * type. Sub-questions nest to any depth as Questionnaire.Question. Every parsed level therefore
 * gets getVisibleSubQuestions and isAnswered, which walk the tree recursively.
 */
package com.priverix.sportlinked.questionnaire.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question of a questionnaire. type tells how it is answered ("rating", "singleselect",
 * "multiselect", "rating-ten", "rating-na", "group", "read_only", "edit_text", "memo",
 * "edit_integer", "edit_float"); value is the answer. A sub-question with showForValue is asked
 * only when its parent's answer is that value.
 */
public class QuestionnaireQuestionEntity implements Serializable {
    @SerializedName("QuestionId")
    @NonNull
    public String questionId;
    @SerializedName("Type")
    @NonNull
    public String type;
    @SerializedName("Label")
    @NonNull
    public String label;
    @SerializedName("Value")
    @Nullable
    public String value;
    /**
     * The answers to choose from, for a select question; a multiselect answer holds the chosen
     * ones separated by ";".
     */
    @SerializedName("Option")
    @Nullable
    public List<String> optionList;
    @SerializedName("ShowForValue")
    @Nullable
    public String showForValue;
    /**
     * Stays empty when the key is absent, but an explicit JSON null sets it to null, which
     * getVisibleSubQuestions checks for before looping.
     */
    @SerializedName("SubQuestion")
    @Nullable
    public List<Questionnaire.Question> subQuestionList = new ArrayList<>();
}
