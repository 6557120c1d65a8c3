/*
 * Wraps the list of a person's video channels, which Gson reads from the JSON key VideoChannel.
 */
package com.priverix.sportlinked.person.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.video.logic.VideoChannel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonVideoChannelsEntity implements Serializable {
    @SerializedName("VideoChannel")
    @NonNull
    public List<VideoChannel> videoChannelList;

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through here.
     */
    public PersonVideoChannelsEntity(@NonNull List<VideoChannel> videoChannelList) {
        this.videoChannelList = videoChannelList;
    }
}
