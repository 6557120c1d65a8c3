/*
 * Adds a details key to the team announcement type. The constructor passes the key up as the
 * parent's second argument and also stores it in detailsKey.
 */
package com.priverix.sportlinked.program.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProgramItemTeamAnnouncementEntity extends ProgramItemAnnouncement implements Serializable {
    @SerializedName("DetailsKey")
    @NonNull
    public String detailsKey;

    public ProgramItemTeamAnnouncementEntity(@NonNull String id, @NonNull String key) {
        super(id, key);
        this.detailsKey = key;
    }
}
