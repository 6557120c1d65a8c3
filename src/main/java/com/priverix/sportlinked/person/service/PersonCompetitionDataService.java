/*
 * Retrofit GET for a person's competition data by PersonId. Retrofit leaves Extended out of the
 * query string when it is null, and the Single emits once.
 */
package com.priverix.sportlinked.person.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.logic.PersonCompetitionData;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PersonCompetitionDataService {
    @GET("entity/common/memberportal/app/person/PersonCompetitionData")
    Single<PersonCompetitionData> getPersonCompetitionData(@NonNull @Query("PersonId") String personId, @Nullable @Query("Extended") Boolean extended);
}
