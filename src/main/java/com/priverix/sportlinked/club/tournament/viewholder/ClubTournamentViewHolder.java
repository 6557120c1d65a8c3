/*
 * Row view holder for a tournament, generic in its model type M. Inflation and binding are left
 * entirely to FavoriteRowViewHolder, and actionsLayout is passed through unchanged.
 */
package com.priverix.sportlinked.club.tournament.viewholder;

import android.view.ViewGroup;

import com.priverix.sportlinked.favorites.viewholder.FavoriteRowViewHolder;

/**
 * A club tournament's row: organizing club's logo, name, date and place.
 */
public class ClubTournamentViewHolder<M> extends FavoriteRowViewHolder<M> {

    public ClubTournamentViewHolder(ViewGroup parent, int actionsLayout) {
        super(parent, actionsLayout);
    }
}
