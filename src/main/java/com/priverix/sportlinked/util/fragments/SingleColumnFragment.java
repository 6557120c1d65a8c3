package com.priverix.sportlinked.util.fragments;

/**
 * A screen that takes the whole width: the second column is hidden while it is in the first.
 */
public interface SingleColumnFragment {
}
