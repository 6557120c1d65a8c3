/*
 * Retrofit GET that fetches video record details for one match, keyed by the PublicMatchId query
 * parameter.
 */
package com.priverix.sportlinked.video.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.video.logic.VideoRecordDetails;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoRecordDetailsService {
    @GET("entity/common/memberportal/app/video/VideoRecordDetails")
    Single<VideoRecordDetails> getVideoRecordDetails(@Query("PublicMatchId") @NonNull final String publicMatchId);
}
