/*
 * Wraps the video channel list held by the entity base class for one match and adds a check for
 * whether any channel holds videos.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchVideoChannelsEntity;
import com.priverix.sportlinked.video.logic.VideoChannel;

import java.util.List;

public class MatchVideoChannels extends MatchVideoChannelsEntity
{
    public MatchVideoChannels(@NonNull List<VideoChannel> videoChannelList){
        super(videoChannelList);
    }

    /**
     * Returns true at the first channel whose nrVideos is above zero, and false for an empty list.
     */
    public boolean hasUserVideo(){
        for(VideoChannel videoChannel : this.videoChannelList){
            if(videoChannel.nrVideos > 0){
                return true;
            }
        }
        return false;
    }
}
