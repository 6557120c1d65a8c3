package com.priverix.sportlinked.person.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.PersonVideoChannels;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit resolves the relative path against its base URL, and the Single emits one result or an
 * error.
 */
public interface PersonVideoChannelsService {
    /**
     * Fetches the PersonVideoChannelsEntity for the specified person
     *
     * @param personId personId
     * @return person video channel information
     */
    @GET("entity/common/memberportal/app/person/PersonVideoChannels")
    Single<PersonVideoChannels> getPersonVideoChannels(@NonNull @Query("PersonId") String personId);
}
