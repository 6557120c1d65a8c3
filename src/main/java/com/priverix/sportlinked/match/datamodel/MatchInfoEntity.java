/*
 * The nested CategoryEntity and InfoEntity give the JSON shape of a category, which is a name and
 * its lines, and of a line, which is a key and a value. The lists themselves are typed with the
 * MatchInfo logic classes, so Gson builds those.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Match information as titled categories of key/value lines.
 */
public class MatchInfoEntity implements Serializable {
    @SerializedName("Category")
    @NonNull
    public List<MatchInfo.Category> categoryList;

    public static class CategoryEntity implements Serializable {
        @SerializedName("Name")
        @NonNull
        public String name;
        @SerializedName("Info")
        @NonNull
        public List<MatchInfo.Category.Info> infoList;

        public static class InfoEntity implements Serializable {
            @SerializedName("Key")
            @NonNull
            public String key;
            @SerializedName("Value")
            @NonNull
            public String value;
        }
    }
}
