/*
 * Immutable data of one favorite row, built by FavoritePages and FacilityViewModel and shown by
 * FavoriteRowViewHolder; info may be null.
 */
package com.priverix.sportlinked.favorites.viewmodel;

import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

/**
 * A favorite's row of an image, a name and a line of details.
 */
public class FavoriteRowViewModel implements FavoritableViewModel {
    public final ImageViewModel imageViewModel;
    public final String name;
    public final String info;

    public FavoriteRowViewModel(ImageViewModel imageViewModel, String name, String info) {
        this.imageViewModel = imageViewModel;
        this.name = name;
        this.info = info;
    }
}
