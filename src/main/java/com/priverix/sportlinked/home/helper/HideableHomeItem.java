/*
 * A HomeItem that can also be hidden and report so.
 */
package com.priverix.sportlinked.home.helper;

/**
 * A home feed item that the user can remove from the feed.
 */
public interface HideableHomeItem extends HomeItem {
    void hide();

    boolean isHidden();
}
