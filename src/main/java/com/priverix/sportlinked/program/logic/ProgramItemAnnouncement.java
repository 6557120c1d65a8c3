/*
 * Logic-layer announcement type that adds nothing to the entity and forwards its id and timestamp
 * to the entity constructor.
 */
package com.priverix.sportlinked.program.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.datamodel.ProgramItemAnnouncementEntity;

public class ProgramItemAnnouncement extends ProgramItemAnnouncementEntity {
    public ProgramItemAnnouncement(@NonNull String id, @NonNull String timestamp) {
        super(id, timestamp);
    }
}
