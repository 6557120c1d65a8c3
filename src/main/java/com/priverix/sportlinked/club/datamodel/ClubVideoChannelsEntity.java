/*
 * Holds a club's video channels as one list under the JSON key VideoChannel. The constructor keeps
 * the caller's list reference rather than a copy.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.video.logic.VideoChannel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClubVideoChannelsEntity implements Serializable {

    @NonNull
    @SerializedName("VideoChannel")
    public List<VideoChannel> videoChannelList;

    public ClubVideoChannelsEntity(@NonNull List<VideoChannel> videoChannelList) {
        this.videoChannelList = videoChannelList;
    }

}
