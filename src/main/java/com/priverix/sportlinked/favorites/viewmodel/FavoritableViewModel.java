package com.priverix.sportlinked.favorites.viewmodel;

/**
 * What the row of something the user can keep as a favorite shows.
 */
public interface FavoritableViewModel {
}
