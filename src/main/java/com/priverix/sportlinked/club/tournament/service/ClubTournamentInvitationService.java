/*
 * Retrofit interface that reads and answers a tournament invitation on one entity path. GET loads
 * the invitation by its details key, and PUT sends the invitation back as the JSON body. Domain
 * and PersonId are optional query parameters naming whose invitation it is.
 */
package com.priverix.sportlinked.club.tournament.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentInvitation;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ClubTournamentInvitationService {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null domain or personId
     * drops that parameter from the URL and only DetailsKey is always sent.
     */
    @GET("entity/common/memberportal/app/club/ClubTournamentInvitation")
    Single<ClubTournamentInvitation> getClubTournamentInvitation(@Nullable @Query("Domain") String domain, @Nullable @Query("PersonId") String personId,
                                                                 @NonNull @Query("DetailsKey") String detailsKey);

    /**
     * Accepts the invitation for the person named by domain and personId.
     */
    @PUT("entity/common/memberportal/app/club/ClubTournamentInvitation")
    Single<ClubTournamentInvitation> updateClubTournamentInvitation(@Nullable @Query("Domain") String domain, @Nullable @Query("PersonId") String personId,
                                                                    @NonNull @Query("DetailsKey") String detailsKey, @NonNull @Body ClubTournamentInvitation clubTournamentInvitation);
}
