/*
 * Holds the video channels for a user, read by Gson from the JSON array under VideoChannel. The
 * constructor keeps the given list by reference.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.video.logic.VideoChannel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserVideoChannelsEntity implements Serializable {

    @SerializedName("VideoChannel")
    @NonNull
    public List<VideoChannel> videoChannelList;

    public UserVideoChannelsEntity(@NonNull List<VideoChannel> videoChannelList) {
        this.videoChannelList = videoChannelList;
    }

}
