/*
 * Retrofit endpoint that fetches one filled-in questionnaire by match and type. Retrofit leaves a
 * null query value out of the URL, so PersonId and QuestionnaireId are sent only when given. A
 * non-2xx status makes the Single fail.
 */
package com.priverix.sportlinked.questionnaire.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.questionnaire.logic.Questionnaire;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QuestionnaireResultService {
    /**
     * The questionnaire of the given type about a match, as filled in.
     */
    @GET("entity/common/memberportal/app/questionnaire/QuestionnaireResult")
    Single<Questionnaire> getQuestionnaireResult(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Query("Type") String type, @Nullable @Query("PersonId") String personId, @Nullable @Query("QuestionnaireId") String questionnaireId);
}
