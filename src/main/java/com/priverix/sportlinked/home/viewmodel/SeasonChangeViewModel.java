package com.priverix.sportlinked.home.viewmodel;

/**
 * The card that tells a new season has begun; it shows a fixed text.
 */
public class SeasonChangeViewModel implements HomeItemViewModel {
}
