/*
 * Gives the id of an item's cover image, for items that have one.
 */
package com.fendavia.lifeshare.core.model;

public interface HasCoverImage {
    String getCoverImageId();
}
