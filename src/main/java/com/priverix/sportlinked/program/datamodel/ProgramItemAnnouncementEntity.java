/*
 * Holds the JSON fields of a program announcement: title, subtext, link, display flags, and each
 * side's id, name and logo. Gson's SerializedName binds every field to a capitalised JSON key. All
 * fields are nullable, and the flags are boxed, so a key missing from the payload stays null
 * instead of defaulting.
 */
package com.priverix.sportlinked.program.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProgramItemAnnouncementEntity extends ProgramItem implements Serializable {
    @SerializedName("Title")
    @Nullable
    public String title;

    @SerializedName("Subtext")
    @Nullable
    public String subtext;

    @SerializedName("Url")
    @Nullable
    public String url;

    /**
     * Boxed Boolean gives three states: true, false, or null when the key was absent from the
     * JSON.
     */
    @SerializedName("ShowDetails")
    @Nullable
    public Boolean showDetails;

    @SerializedName("HasLocation")
    @Nullable
    public Boolean hasLocation;

    @SerializedName("HasInfo")
    @Nullable
    public Boolean hasInfo;

    @SerializedName("HomeId")
    @Nullable
    public String homeId;

    @SerializedName("HomeName")
    @Nullable
    public String homeName;

    @SerializedName("HomeLogo")
    @Nullable
    public Image homeLogo;

    @SerializedName("AwayId")
    @Nullable
    public String awayId;

    @SerializedName("AwayName")
    @Nullable
    public String awayName;

    @SerializedName("AwayLogo")
    @Nullable
    public Image awayLogo;

    /**
     * Only id and timestamp are set here; all announcement fields stay null unless filled from JSON.
     */
    public ProgramItemAnnouncementEntity(@NonNull String id, @NonNull String timestamp) {
        super(id, timestamp);
    }
}
