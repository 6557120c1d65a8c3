/*
 * Retrofit interface that fetches one team announcement by its details key from a single endpoint
 * path and returns an RxJava Single.
 */
package com.priverix.sportlinked.program.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.logic.ProgramItemTeamAnnouncement;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProgramItemTeamAnnouncementService {
    @GET("entity/common/memberportal/app/program/ProgramItemTeamAnnouncement")
    Single<ProgramItemTeamAnnouncement> getProgramItemTeamAnnouncement(@Query("DetailsKey") @NonNull String detailsKey);
    /**
     * Same path with PublicTeamId sent as an extra query parameter.
     */
    @GET("entity/common/memberportal/app/program/ProgramItemTeamAnnouncement")
    Single<ProgramItemTeamAnnouncement> getProgramItemTeamAnnouncement(@Query("DetailsKey") @NonNull String detailsKey, @Query("PublicTeamId") @NonNull String publicTeamId);
}
