/*
 * Fetches the per-match rows of one task, so the call needs both the team's public id and the
 * task's TeamTaskId as query parameters.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamTaskOverviewForTask;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamTaskOverviewForTaskService {
    @GET("entity/common/memberportal/app/team/TeamTaskOverviewForTask")
    Single<TeamTaskOverviewForTask> getTeamTaskOverviewForTask(@NonNull @Query("PublicTeamId") String publicTeamId, @NonNull @Query("TeamTaskId") String teamTaskId);
}
