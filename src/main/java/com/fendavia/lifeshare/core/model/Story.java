/*
 * Holds one story as returned by the API, with each field decoded by Gson from the key in its
 * SerializedName annotation. It implements the same three interfaces as Channel and returns its
 * own fields from each accessor, so code typed against those interfaces can take either type.
 */
package com.fendavia.lifeshare.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Story implements Serializable, HasCoverImage, Modifiable, Followable {
    @SerializedName("id")
    @NonNull
    public String id;

    @SerializedName("title")
    @NonNull
    public String title;

    @SerializedName("description")
    @Nullable
    public String description;

    @SerializedName("owner")
    @NonNull
    public User owner;

    @NonNull
    @SerializedName("primary_publisher_channel_id")
    public Integer primaryPublisherChannelId;

    /**
     * Gson matches only the SerializedName value, so this Java name can change freely while the
     * key channel_videos_count must match the response.
     */
    @NonNull
    @SerializedName("channel_videos_count")
    public Integer fragmentCount;

    @NonNull
    @SerializedName("like_count")
    public Integer likeCount;

    @NonNull
    @SerializedName("followers_count")
    public Integer followersCount;

    @NonNull
    @SerializedName("trending_count")
    public Integer trendingCount;

    @NonNull
    @SerializedName("trending_score")
    public Double trendingScore;

    @NonNull
    @SerializedName("followed_by_me")
    public Boolean followedByMe;

    // image fields

    @Nullable
    @SerializedName("cover_image_id")
    public String coverImageId;

    // modification-tracking fields

    @NonNull
    @SerializedName("creation_timestamp")
    public Date creationTimestamp;

    @NonNull
    @SerializedName("modification_timestamp")
    public Date modificationTimestamp;

    // implementation of interface requirements from HasCoverImage

    @Override
    public String getCoverImageId() {
        return this.coverImageId;
    }

    // implementation of interface requirements for Modifiable

    @Override
    @NonNull
    public Date getCreationTimestamp() {
        return this.creationTimestamp;
    }

    @Override
    @NonNull
    public Date getModificationTimestamp() {
        return this.modificationTimestamp;
    }

    // implementation of interface requirements for Followable

    @Override
    public boolean isFollowedByMe() {
        // Unboxes the Boolean, throwing NullPointerException if followed_by_me was absent from the
        // JSON.
        return this.followedByMe;
    }

    @Override
    public int getFollowersCount() {
        // Same unboxing rule as above: a null followersCount throws instead of returning 0.
        return this.followersCount;
    }
}
