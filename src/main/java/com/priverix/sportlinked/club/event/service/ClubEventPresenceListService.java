/*
 * Retrofit builds both calls from these annotations. They share one path: GET reads the list, PUT
 * sends it back as the body, and each returns the server's answer as a one-item Single.
 */
package com.priverix.sportlinked.club.event.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.event.logic.ClubEventPresenceList;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Who come to a club event, as the person named by domain and personId sees it; that person's
 * answer is changed by sending the list back.
 */
public interface ClubEventPresenceListService {
    /**
     * EventUID is always sent. Domain and PersonId are left out of the URL when null, since
     * Retrofit skips null query values.
     */
    @GET("entity/common/memberportal/app/club/ClubEventPresenceList")
    Single<ClubEventPresenceList> getClubEventPresenceList(@Nullable @Query("Domain") String domain, @Nullable @Query("PersonId") String personId,
                                                           @NonNull @Query("EventUID") String eventUID);

    /**
     * Takes the same query values as the read, so the list written back goes to the same person
     * and event it was read for.
     */
    @PUT("entity/common/memberportal/app/club/ClubEventPresenceList")
    Single<ClubEventPresenceList> updateClubEventPresenceList(@Nullable @Query("Domain") String domain, @Nullable @Query("PersonId") String personId,
                                                              @NonNull @Query("EventUID") String eventUID, @NonNull @Body ClubEventPresenceList clubEventPresenceList);
}
