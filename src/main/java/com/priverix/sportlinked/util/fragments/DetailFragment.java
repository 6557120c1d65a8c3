package com.priverix.sportlinked.util.fragments;

/**
 * A detail screen: on a large screen held in landscape it opens in the second column.
 */
public interface DetailFragment {
}
