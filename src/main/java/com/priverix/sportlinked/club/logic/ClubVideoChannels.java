/*
 * Typed result of the club video channels request, built from a list of video channels held
 * through its entity base class.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.datamodel.ClubVideoChannelsEntity;
import com.priverix.sportlinked.video.logic.VideoChannel;

import java.util.List;

public class ClubVideoChannels extends ClubVideoChannelsEntity {
    public ClubVideoChannels(@NonNull List<VideoChannel> videoChannelList) {
        super(videoChannelList);
    }
}
