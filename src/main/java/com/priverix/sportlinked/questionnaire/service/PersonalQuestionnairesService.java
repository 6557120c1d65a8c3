/*
 * Retrofit endpoint that fetches the user's questionnaires in one GET; each subscription to the
 * Single sends a new request.
 */
package com.priverix.sportlinked.questionnaire.service;

import com.priverix.sportlinked.questionnaire.logic.PersonalQuestionnaires;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface PersonalQuestionnairesService {
    @GET("entity/common/memberportal/app/questionnaire/PersonalQuestionnaires")
    Single<PersonalQuestionnaires> getPersonalQuestionnaires();
}
