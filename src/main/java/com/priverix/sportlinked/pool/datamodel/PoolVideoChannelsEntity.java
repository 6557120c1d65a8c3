/*
 * Wraps a pool's list of video channels, read by Gson from the "VideoChannel" key.
 */
package com.priverix.sportlinked.pool.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.video.logic.VideoChannel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class PoolVideoChannelsEntity implements Serializable {

    @NonNull
    @SerializedName("VideoChannel")
    public List<VideoChannel> videoChannelList;

    public PoolVideoChannelsEntity(@NonNull List<VideoChannel> videoChannelList) {
        this.videoChannelList = videoChannelList;
    }
}
