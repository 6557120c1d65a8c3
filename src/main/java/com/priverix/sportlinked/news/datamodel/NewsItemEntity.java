/*
 * Maps a news article to and from the server's JSON through Gson, each field under its
 * SerializedName key. The constructor fills only the fields marked NonNull; author, URL, image and
 * image size stay null until assigned. The nested AuthorEntity and AttributeEntity follow the same
 * pattern for an author and a key/value attribute.
 */
package com.priverix.sportlinked.news.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A news article. Its attributes are key/value pairs such as Type (UnionNews, ClubNews), Source
 * (Internal) and ClubId.
 */
public class NewsItemEntity implements Serializable {
    @SerializedName("PublicNewsItemId")
    @NonNull
    public String publicNewsItemId;

    @SerializedName("Title")
    @NonNull
    public String title;

    @SerializedName("Timestamp")
    @NonNull
    public String timestamp;

    @SerializedName("Text")
    @NonNull
    public String text;

    /**
     * This is a boxed Boolean. The NonNull mark is an annotation only and is not checked when Gson
     * fills the field.
     */
    @SerializedName("Sticky")
    @NonNull
    public Boolean sticky;

    @SerializedName("Attribute")
    @NonNull
    public List<NewsItem.Attribute> attributeList;

    @SerializedName("Author")
    @Nullable
    public NewsItem.Author author;

    @SerializedName("Url")
    @Nullable
    public String url;

    @SerializedName("Image")
    @Nullable
    public Image image;

    /**
     * Width and height are whole numbers that the JSON may leave out, in which case the field
     * stays null.
     */
    @SerializedName("ImageWidth")
    @Nullable
    public Integer imageWidth;

    @SerializedName("ImageHeight")
    @Nullable
    public Integer imageHeight;

    public NewsItemEntity(@NonNull String publicNewsItemId, @NonNull String title, @NonNull String timestamp,
                          @NonNull String text, @NonNull Boolean sticky, @NonNull List<NewsItem.Attribute> attributeList) {
        this.publicNewsItemId = publicNewsItemId;
        this.title = title;
        this.timestamp = timestamp;
        this.text = text;
        this.sticky = sticky;
        this.attributeList = attributeList;
    }

    /**
     * Only the name is required. The image stays null unless the JSON carries one.
     */
    public static class AuthorEntity implements Serializable {
        @SerializedName("Name")
        @NonNull
        public String name;

        @SerializedName("Image")
        @Nullable
        public Image image;

        public AuthorEntity(@NonNull String name) {
            this.name = name;
        }
    }

    public static class AttributeEntity implements Serializable {
        @SerializedName("Key")
        @NonNull
        public String key;

        @SerializedName("Value")
        @NonNull
        public String value;

        public AttributeEntity(@NonNull String key, @NonNull String value) {
            this.key = key;
            this.value = value;
        }
    }
}
