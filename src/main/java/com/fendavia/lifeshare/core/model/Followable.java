/*
 * Gives whether the current user follows something, and its follower count.
 */
package com.fendavia.lifeshare.core.model;

public interface Followable {
    boolean isFollowedByMe();

    int getFollowersCount();
}
