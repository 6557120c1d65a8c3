/*
 * Wraps the user's list of video channels, passing it unchanged to the entity superclass.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.datamodel.UserVideoChannelsEntity;
import com.priverix.sportlinked.video.logic.VideoChannel;

import java.util.List;

@SuppressWarnings("unused")
public class UserVideoChannels extends UserVideoChannelsEntity {

    /**
     * The list goes straight to the entity superclass.
     */
    public UserVideoChannels(@NonNull List<VideoChannel> videoChannelList) {
        super(videoChannelList);
    }

}
