/*
 * Gives the presence flag its logic-layer type and adds no behavior.
 */
package com.priverix.sportlinked.presence.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.presence.datamodel.PresenceEntity;

public class Presence extends PresenceEntity {
    public Presence(@NonNull Boolean isPresent) {
        super(isPresent);
    }
}
