/*
 * Row view holder for a club, generic in its model type. Layout inflation and binding come
 * entirely from FavoriteRowViewHolder.
 */
package com.priverix.sportlinked.club.viewholder;

import android.view.ViewGroup;

import com.priverix.sportlinked.favorites.viewholder.FavoriteRowViewHolder;

/**
 * A club's row: logo, name and city.
 */
public class ClubViewHolder<M> extends FavoriteRowViewHolder<M> {

    public ClubViewHolder(ViewGroup parent, int actionsLayout) {
        super(parent, actionsLayout);
    }
}
