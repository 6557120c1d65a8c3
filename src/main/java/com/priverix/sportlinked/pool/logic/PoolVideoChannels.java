/*
 * Logic-layer type for a pool's video channels; it adds nothing to the entity and is the type the
 * service returns.
 */
package com.priverix.sportlinked.pool.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.pool.datamodel.PoolVideoChannelsEntity;
import com.priverix.sportlinked.video.logic.VideoChannel;

import java.util.List;

public class PoolVideoChannels extends PoolVideoChannelsEntity {

    public PoolVideoChannels(@NonNull List<VideoChannel> videoChannelList) {
        super(videoChannelList);
    }
}
