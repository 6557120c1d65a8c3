/*
 * Retrofit endpoint that posts the union-officials request and reads the response into the same
 * type. The match id is sent both as a query value and inside the body.
 */
package com.priverix.sportlinked.questionnaire.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.questionnaire.logic.UnionOfficialsQuestionnaireRequest;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UnionOfficialsQuestionnaireRequestService {
    @POST("entity/common/memberportal/app/questionnaire/UnionOfficialsQuestionnaireRequest")
    Single<UnionOfficialsQuestionnaireRequest> insertUnionOfficialsQuestionnaireRequest(@NonNull @Query("PublicMatchId") String publicMatchId, @NonNull @Body UnionOfficialsQuestionnaireRequest unionOfficialsQuestionnaireRequest);
}
