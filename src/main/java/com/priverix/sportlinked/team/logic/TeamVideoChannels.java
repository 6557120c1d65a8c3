/*
 * Team-level model for the video channel list, passed whole to the entity constructor and adding
 * no behaviour of its own.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.datamodel.TeamVideoChannelsEntity;
import com.priverix.sportlinked.video.logic.VideoChannel;

import java.util.List;

public class TeamVideoChannels extends TeamVideoChannelsEntity {

    public TeamVideoChannels(@NonNull List<VideoChannel> videoChannelList) {
        super(videoChannelList);
    }


}
