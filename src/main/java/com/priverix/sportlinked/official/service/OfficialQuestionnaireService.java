/*
 * Declares one Retrofit GET call for the signed-in official's questionnaire. The RxJava Single
 * emits the parsed OfficialQuestionnaire once, or fails with the request error.
 */
package com.priverix.sportlinked.official.service;

import com.priverix.sportlinked.official.logic.OfficialQuestionnaire;

import io.reactivex.Single;

import retrofit2.http.GET;

/**
 * The questionnaires of the signed-in official, such as the evaluations of the officials of a
 * match; its cached answer is dropped after a questionnaire is sent.
 */
public interface OfficialQuestionnaireService {
    @GET("entity/common/memberportal/app/official/OfficialQuestionnaire")
    Single<OfficialQuestionnaire> getOfficialQuestionnaire();
}
