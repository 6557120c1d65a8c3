/*
 * A news entry that adds attribute lookups, analytics labels and a hide flag on top of the stored
 * entity fields. The club id, news type and source are not separate fields: each getter scans
 * attributeList in order and reports the first attribute whose key matches, and whose value
 * matches too for the type and source checks. Equality depends only on the public news item id.
 * The hidden flag is held only in memory on this object, so hiding affects just this instance.
 */
package com.priverix.sportlinked.news.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.home.helper.HideableHomeItem;
import com.priverix.sportlinked.news.datamodel.NewsItemEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.List;

public class NewsItem extends NewsItemEntity implements HideableHomeItem {
    public boolean hidden = false;

    public NewsItem(@NonNull final String publicNewsItemId,
                    @NonNull final String title,
                    @NonNull final String timestamp,
                    @NonNull final String text,
                    @NonNull final Boolean sticky,
                    @NonNull final List<Attribute> attributeList) {
        super(publicNewsItemId, title, timestamp, text, sticky, attributeList);
    }

    /**
     * Returns the value of the first "ClubId" attribute. With no such attribute, or an empty list,
     * the result is the empty string rather than null.
     */
    public String getClubId() {
        for (Attribute attribute : attributeList) {
            if (attribute.key.equals("ClubId")) {
                return attribute.value;
            }
        }

        return "";
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final NewsItem otherNewsItem = (NewsItem) obj;
        // Two items are equal when their public ids match, even if their title, text or attributes
        // differ.
        return otherNewsItem.publicNewsItemId.equals(this.publicNewsItemId);
    }

    public boolean isUnionNews() {
        for (Attribute attribute : attributeList) {
            // An item carrying both "UnionNews" and "ClubNews" type attributes answers true to
            // both this check and isClubNews.
            if (attribute.key.equals("Type") && attribute.value.equals("UnionNews")) {
                return true;
            }
        }

        return false;
    }

    public boolean isClubNews() {
        for (Attribute attribute : attributeList) {
            if (attribute.key.equals("Type") && attribute.value.equals("ClubNews")) {
                return true;
            }
        }

        return false;
    }

    public boolean isNewsTypeInternal() {
        for (Attribute attribute : attributeList) {
            if (attribute.key.equals("Source") && attribute.value.equals("Internal")) {
                return true;
            }
        }

        return false;
    }

    public String getAnalyticsContentType() {
        // Falls back to the public id when there is no author or the author's name is empty. This
        // gives analytics a non-empty label whenever the id is set.
        return author == null || TextUtils.isEmpty(author.name) ? publicNewsItemId : author.name;
    }


    public String getAnalyticsContent() {
        return TextUtils.isEmpty(title) ? publicNewsItemId : title;
    }

    @Override
    public long getTimestamp() {
        // Converts the server timestamp string into a Unix timestamp through DateUtil for the
        // HideableHomeItem contract.
        return DateUtil.toUnixTimestampFromServerTimestamp(timestamp);
    }

    @Override
    public void hide() {
        hidden = true;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    public static class Author extends AuthorEntity {
        public Author(@NonNull final String name) {
            super(name);
        }
    }


    public static class Attribute extends AttributeEntity {
        public Attribute(@NonNull final String key, @NonNull final String value) {
            super(key, value);
        }
    }
}
