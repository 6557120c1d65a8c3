/*
 * Logic-layer type with no behaviour of its own, used as the request and response type of
 * VideoMetaDataService.
 */
package com.priverix.sportlinked.video.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.video.datamodel.VideoMetaDataEntity;

public class VideoMetaData extends VideoMetaDataEntity {
    /**
     * Forwards the eight required fields unchanged. The nullable fields are left for callers or
     * Gson to set.
     */
    public VideoMetaData(@NonNull final String videoId, @NonNull final String publicMatchId, @NonNull final Double periodTimeSeconds, @NonNull final Integer periodCode, @NonNull final Double preEventDurationSeconds, @NonNull final Double postEventDurationSeconds, @NonNull final String typeOfEvent, @NonNull final String thumbnailURL) {
        super(videoId, publicMatchId, periodTimeSeconds, periodCode, preEventDurationSeconds, postEventDurationSeconds, typeOfEvent, thumbnailURL);
    }
}
