/*
 * Favorite-row holder for facilities, using the default list_item_detail row layout with the given
 * actions layout inflated into it.
 */
package com.priverix.sportlinked.facility.viewholder;

import android.view.ViewGroup;

import com.priverix.sportlinked.favorites.viewholder.FavoriteRowViewHolder;

/**
 * A facility's row: picture, name and place.
 */
public class FacilityViewHolder<M> extends FavoriteRowViewHolder<M> {

    public FacilityViewHolder(ViewGroup parent, int actionsLayout) {
        super(parent, actionsLayout);
    }
}
