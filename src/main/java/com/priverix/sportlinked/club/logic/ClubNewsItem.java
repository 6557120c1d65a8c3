/*
 * The logic type of a club's news item. The constructor hands every value, clubId last, to
 * ClubNewsItemEntity.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.datamodel.ClubNewsItemEntity;

import java.util.List;

public class ClubNewsItem extends ClubNewsItemEntity {
    public ClubNewsItem(@NonNull String publicNewsItemId, @NonNull String title, @NonNull String timestamp, @NonNull String text,
                        @NonNull Boolean sticky, @NonNull List<Attribute> attributeList, @NonNull String clubId) {
        super(publicNewsItemId, title, timestamp, text, sticky, attributeList, clubId);
    }

    /**
     * InternalNewsDetailsFragment.isEditAllowed reads this and allows editing only when
     * editAllowed is TRUE.
     */
    public static class Permissions extends PermissionsEntity {
    }
}
