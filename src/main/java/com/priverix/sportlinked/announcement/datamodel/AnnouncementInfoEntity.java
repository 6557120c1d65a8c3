/*
 * Describes the JSON shape of announcement info as a list of categories, each holding a list of
 * key and value entries, all mapped by Gson from capitalized keys. The list element types are the
 * logic-layer subclasses from AnnouncementInfo, so Gson builds those, while these entity classes
 * keep the fields and the constructors the subclasses call up to.
 */
package com.priverix.sportlinked.announcement.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.announcement.logic.AnnouncementInfo;
import com.priverix.sportlinked.image.logic.Image;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnnouncementInfoEntity implements Serializable {
    @NonNull
    @SerializedName("Category")
    public List<AnnouncementInfo.Category> categoryList;

    public AnnouncementInfoEntity(@NonNull List<AnnouncementInfo.Category> categoryList) {
        this.categoryList = categoryList;
    }

    public static class CategoryEntity implements Serializable {
        @Nullable
        @SerializedName("Name")
        public String name;
        @NonNull
        @SerializedName("Info")
        public List<AnnouncementInfo.Category.Info> infoList;

        /**
         * Takes only the entry list; name starts null and is filled by Gson when the JSON has a
         * Name key.
         */
        public CategoryEntity(@NonNull List<AnnouncementInfo.Category.Info> infoList) {
            this.infoList = infoList;
        }

        public static class InfoEntity implements Serializable {
            @NonNull
            @SerializedName("Key")
            public String key;
            @NonNull
            @SerializedName("Value")
            public String value;
            @Nullable
            @SerializedName("Url")
            public String url;
            @NonNull
            @SerializedName("Highlight")
            public Boolean highlight;
            @Nullable
            @SerializedName("Icon")
            public Image icon;

            /**
             * Requires just the fields marked NonNull; url and icon start null and are set only
             * when the JSON carries Url or Icon.
             */
            public InfoEntity(
                    @NonNull String key,
                    @NonNull String value,
                    @NonNull Boolean highlight
            ) {
                this.key = key;
                this.value = value;
                this.highlight = highlight;
            }
        }
    }
}
