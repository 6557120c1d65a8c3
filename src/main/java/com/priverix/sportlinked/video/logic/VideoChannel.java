/*
 * Channel that can build its own player URL from the environment, the default union id, a play
 * token, its encoded playlist and the saved language. The token has to be fetched first, for
 * example through VideoPlayTokenService, and passed in.
 */
package com.priverix.sportlinked.video.logic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.video.datamodel.VideoChannelEntity;
import com.priverix.sportlinked.vidicrowd.VidiCrowdUtil;

public class VideoChannel extends VideoChannelEntity {

    public VideoChannel(@NonNull final String title, @NonNull final String thumbnailUrl, @NonNull final Integer nrVideos, @NonNull final String playListEncoded) {
        super(title, thumbnailUrl, nrVideos, playListEncoded);
    }

    /**
     * The environment string goes directly in front of the host with no separator. A missing
     * LANGUAGE entry in the "GLOBAL" preferences gives an empty locale value.
     */
    public String getVideoURL(final String videoPlayToken, final Context context) {
        return "https://" + VidiCrowdUtil.getEnvironment()
                + "sportlink.vidicrowd.com/thirdparty/sportlink/player?"
                + "union=" + Util.getDefaultUnionId()
                + "&token=" + videoPlayToken
                + "&playlist=" + this.playListEncoded
                + "&locale=" + context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("LANGUAGE", "");
    }
}
