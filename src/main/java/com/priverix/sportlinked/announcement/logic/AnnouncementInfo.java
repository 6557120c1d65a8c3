/*
 * Mirrors the announcement info entity hierarchy level by level: AnnouncementInfo, Category and
 * Info each subclass their entity counterpart and only forward constructor arguments to it. These
 * are the element types named in the entity lists, so deserialized data arrives as these classes.
 */
package com.priverix.sportlinked.announcement.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.announcement.datamodel.AnnouncementInfoEntity;

import java.util.List;

public class AnnouncementInfo extends AnnouncementInfoEntity {
    public AnnouncementInfo(@NonNull List<Category> categoryList) {
        super(categoryList);
    }

    public static class Category extends AnnouncementInfoEntity.CategoryEntity {
        public Category(@NonNull List<Info> infoList) {
            super(infoList);
        }

        public static class Info extends AnnouncementInfoEntity.CategoryEntity.InfoEntity {

            public Info(
                    @NonNull String key,
                    @NonNull String value,
                    @NonNull Boolean highlight
            ) {
                super(key, value, highlight);
            }
        }
    }
}
