/*
 * Lets shared code reach a screen's list and ask it to redraw; updateUI does nothing by default.
 */
package com.priverix.sportlinked.util.fragments;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A screen whose content is one scrolling list, shown anew by updateUI.
 */
public interface ScrollFragment {
    RecyclerView getScrollRecyclerView();

    default void updateUI() {
    }
}
