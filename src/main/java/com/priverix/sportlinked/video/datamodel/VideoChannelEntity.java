/*
 * Serializable channel record that Gson fills from JSON keys such as "Title" and "NrVideos".
 */
package com.priverix.sportlinked.video.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoChannelEntity implements Serializable {
    @SerializedName("Title") @NonNull public String title;
    @SerializedName("ThumbnailUrl") @NonNull public String thumbnailUrl;
    @SerializedName("NrVideos") @NonNull public Integer nrVideos;
    /**
     * Passed unchanged as the playlist query value in VideoChannel.getVideoURL.
     */
    @SerializedName("PlayListEncoded") @NonNull public String playListEncoded;

    public VideoChannelEntity(@NonNull final String title, @NonNull final String thumbnailUrl, @NonNull final Integer nrVideos, @NonNull final String playListEncoded) {
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.nrVideos = nrVideos;
        this.playListEncoded = playListEncoded;
    }
}
