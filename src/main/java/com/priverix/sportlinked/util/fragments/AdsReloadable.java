/*
 * Single hook a tab implements so its ads are fetched again.
 */
package com.priverix.sportlinked.util.fragments;

/**
 * A tab with ads, loaded again when the tab is selected.
 */
public interface AdsReloadable {
    void reloadAds();
}
