/*
 * Retrofit GET with no parameters, emitting one play token or an error.
 */
package com.priverix.sportlinked.video.service;

import com.priverix.sportlinked.video.logic.VideoPlayToken;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface VideoPlayTokenService {
    @GET("entity/common/memberportal/app/video/VideoPlayToken")
    Single<VideoPlayToken> getVideoPlayToken();
}
