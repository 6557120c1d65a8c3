package com.priverix.sportlinked.club.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubProgram;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubProgramService {
    @GET("entity/common/memberportal/app/club/ClubProgram")
    Single<ClubProgram> getClubProgram(@NonNull @Query("ClubId") String clubId);
}
