/*
 * Wraps the list of VideoChannel objects found under the "VideoChannel" JSON key. The constructor
 * keeps the caller's list reference, so later changes to that list show through here.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.video.logic.VideoChannel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamVideoChannelsEntity implements Serializable {
    @SerializedName("VideoChannel")
    @NonNull
    public List<VideoChannel> videoChannelList;

    public TeamVideoChannelsEntity(@NonNull List<VideoChannel> videoChannelList) {
        this.videoChannelList = videoChannelList;
    }
}
