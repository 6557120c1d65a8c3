/*
 * Retrofit POST that sends a VideoMetaData as the body, with its id repeated as a query parameter.
 * The Single emits the parsed response or an error.
 */
package com.priverix.sportlinked.video.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.video.logic.VideoMetaData;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VideoMetaDataService {
    @POST("entity/common/memberportal/app/video/VideoMetaData")
    Single<VideoMetaData> insertVideoMetaData(@Query("VideoId") @NonNull final String videoId, @Body @NonNull final VideoMetaData videoMetaData);
}
