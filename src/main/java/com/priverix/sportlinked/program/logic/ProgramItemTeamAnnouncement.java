/*
 * Logic-layer team announcement returned by the service, adding nothing and forwarding id and key
 * to the entity constructor.
 */
package com.priverix.sportlinked.program.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.datamodel.ProgramItemTeamAnnouncementEntity;

public class ProgramItemTeamAnnouncement extends ProgramItemTeamAnnouncementEntity  {
    public ProgramItemTeamAnnouncement(@NonNull String id, @NonNull String key) {
        super(id, key);
    }
}
