/*
 * Holds one channel as returned by the API, with each field filled by Gson from the JSON key named
 * in its SerializedName annotation. The HasCoverImage, Modifiable and Followable methods simply
 * return the matching fields, so code typed against those interfaces can take channels and stories
 * alike. The NonNull and Nullable annotations only document expectations: Gson does not check them
 * and leaves a field null when its key is missing.
 */
package com.fendavia.lifeshare.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Channel implements Serializable, HasCoverImage, Modifiable, Followable {

    /**
     * Pairs a role name with a user; it is Serializable like its outer class, and Gson fills it
     * the same way from the role and user keys.
     */
    public static class RoleAssignment implements Serializable {
        @SerializedName("role")
        @NonNull
        public String role;

        @SerializedName("user")
        @NonNull
        public User user;
    }

    @SerializedName("id")
    @NonNull
    public String id;

    @SerializedName("owner")
    @NonNull
    public User owner;

    @SerializedName("name")
    @NonNull
    public String name;

    @SerializedName("slug")
    @NonNull
    public String slug;

    @SerializedName("slugs")
    @NonNull
    public List<String> slugs;

    @SerializedName("description")
    @Nullable
    public String description;

    @SerializedName("subchannels_count")
    @NonNull
    public Integer subchannelsCount;

    @SerializedName("followers_count")
    @NonNull
    public Integer followersCount;

    @NonNull
    @SerializedName("stories_count")
    public Integer storiesCount;

    @SerializedName("parent_id")
    @Nullable
    public String parentId;

    @SerializedName("followed_by_me")
    @NonNull
    public Boolean followedByMe;

    // image fields

    @Nullable
    @SerializedName("cover_image_id")
    public String coverImageId;

    @SerializedName("logo_image_id")
    @Nullable
    public String logoImageId;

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
        // Unboxing the Boolean throws NullPointerException when the response lacked
        // followed_by_me.
        return this.followedByMe;
    }

    @Override
    public int getFollowersCount() {
        // Auto-unboxes followersCount, so a missing followers_count key throws
        // NullPointerException here rather than at parse time.
        return this.followersCount;
    }
}
