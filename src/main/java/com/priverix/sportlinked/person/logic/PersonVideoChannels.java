/*
 * The logic-layer type for a person's video channels; it adds nothing to the entity and is the
 * type PersonVideoChannelsService returns.
 */
package com.priverix.sportlinked.person.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.datamodel.PersonVideoChannelsEntity;
import com.priverix.sportlinked.video.logic.VideoChannel;

import java.util.List;

public class PersonVideoChannels extends PersonVideoChannelsEntity {
    public PersonVideoChannels(@NonNull List<VideoChannel> videoChannelList) {
        super(videoChannelList);
    }
}
