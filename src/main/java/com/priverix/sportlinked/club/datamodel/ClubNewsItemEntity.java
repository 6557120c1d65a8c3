/*
 * Club news item for JSON mapping. It adds a club id and optional permissions to the fields that
 * NewsItem receives from the constructor. The nested PermissionsEntity carries one edit flag.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.ClubNewsItem;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClubNewsItemEntity extends NewsItem {

    /**
     * Holds a single nullable flag under the JSON key EditAllowed, which stays null when the key
     * is missing.
     */
    public static class PermissionsEntity implements Serializable {

        @Nullable
        @SerializedName("EditAllowed")
        public Boolean editAllowed;

    }

    /**
     * Declared as ClubNewsItem.Permissions rather than the nested entity. The constructor does not
     * set it, so it is null unless filled from JSON or assigned later.
     */
    @Nullable
    @SerializedName("Permissions")
    public ClubNewsItem.Permissions permissions;

    @NonNull
    @SerializedName("ClubId")
    public String clubId;

    public ClubNewsItemEntity(
            @NonNull String publicNewsItemId,
            @NonNull String title,
            @NonNull String timestamp,
            @NonNull String text,
            @NonNull Boolean sticky,
            @NonNull List<Attribute> attributeList,
            @NonNull String clubId
    ) {
        super(publicNewsItemId, title, timestamp, text, sticky, attributeList);
        this.clubId = clubId;
    }

}
