/*
 * Wraps the match's VideoChannel list under the JSON key VideoChannel; the constructor stores the
 * caller's list itself, so later changes to that list show through.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.video.logic.VideoChannel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchVideoChannelsEntity implements Serializable {
    @SerializedName("VideoChannel")
    @NonNull
    public List<VideoChannel> videoChannelList;

    public MatchVideoChannelsEntity(@NonNull List<VideoChannel> videoChannelList) {
        this.videoChannelList = videoChannelList;
    }
}
