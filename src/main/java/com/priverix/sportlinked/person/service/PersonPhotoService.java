/*
 * Retrofit POST that sends a PersonPhoto as the JSON body and emits the PersonPhoto the server
 * returns.
 */
package com.priverix.sportlinked.person.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.PersonPhoto;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PersonPhotoService {
    @POST("entity/common/memberportal/app/person/PersonPhoto")
    Single<PersonPhoto> insertPersonPhoto(@NonNull @Body PersonPhoto personPhoto);
}
