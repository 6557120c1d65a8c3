/*
 * Retrofit endpoint that posts a questionnaire as its JSON body and returns the questionnaire as
 * stored. The id, type and the optional person and match go as query values. A null PersonId or
 * PublicMatchId is left out of the URL.
 */
package com.priverix.sportlinked.questionnaire.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.questionnaire.logic.Questionnaire;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuestionnaireService {
    /**
     * Saves or sends the answers, as the questionnaire's action says.
     */
    @POST("entity/common/memberportal/app/questionnaire/Questionnaire")
    Single<Questionnaire> insertQuestionnaire(@NonNull @Query("QuestionnaireId") String questionnaireId, @NonNull @Query("Type") String type, @Nullable @Query("PersonId") String personId, @Nullable @Query("PublicMatchId") String publicMatchId, @NonNull @Body Questionnaire questionnaire);
}
