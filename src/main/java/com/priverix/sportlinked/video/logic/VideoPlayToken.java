/*
 * Logic-layer token type returned by VideoPlayTokenService. It adds nothing to the entity.
 */
package com.priverix.sportlinked.video.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.video.datamodel.VideoPlayTokenEntity;

public class VideoPlayToken extends VideoPlayTokenEntity {

    public VideoPlayToken(@NonNull final String token) {
        super(token);
    }

}
