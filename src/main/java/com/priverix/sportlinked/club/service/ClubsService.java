/*
 * Retrofit declaration of a parameterless GET call that returns all clubs at once, wrapped in
 * Clubs.
 */
package com.priverix.sportlinked.club.service;

import com.priverix.sportlinked.club.logic.Clubs;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface ClubsService {
    @GET("entity/common/memberportal/app/club/Clubs")
    Single<Clubs> getClubs();
}
