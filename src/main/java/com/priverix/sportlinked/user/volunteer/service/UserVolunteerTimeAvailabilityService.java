/*
 * Retrofit interface for one server resource, a user's volunteer time availability, with both
 * calls at the same path: the GET reads the record and the PUT sends a changed copy as the request
 * body. Each call gives a Single that emits the server's answer once or fails, and nothing is sent
 * until it is subscribed. ClubId is always sent. Domain and PersonId are left out of the query
 * when null, because Retrofit drops null query values.
 */
package com.priverix.sportlinked.user.volunteer.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.volunteer.logic.UserVolunteerTimeAvailability;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserVolunteerTimeAvailabilityService {
    @GET("entity/common/memberportal/app/user/UserVolunteerTimeAvailability")
    Single<UserVolunteerTimeAvailability> getUserVolunteerTimeAvailability(@NonNull @Query("ClubId") String clubId, @Nullable @Query("Domain") String domain,
                                                                           @Nullable @Query("PersonId") String personId);

    /**
     * The body is turned into the request by the converter the Retrofit instance was built with,
     * and the answer is parsed back into the same type.
     */
    @PUT("entity/common/memberportal/app/user/UserVolunteerTimeAvailability")
    Single<UserVolunteerTimeAvailability> updateUserVolunteerTimeAvailability(@NonNull @Query("ClubId") String clubId, @Nullable @Query("Domain") String domain,
                                                                              @Nullable @Query("PersonId") String personId,
                                                                              @NonNull @Body UserVolunteerTimeAvailability userVolunteerTimeAvailability);
}
