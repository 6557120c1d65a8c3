/*
 * Common base for home feed cards: it ties a card view to one view model type M and passes that
 * view up to ViewHolder.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.View;

import com.priverix.sportlinked.home.viewmodel.HomeItemViewModel;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A card of the home feed, filled from its view model.
 */
public abstract class BaseHomeItemViewHolder<M extends HomeItemViewModel> extends ViewHolder<M> {

    public BaseHomeItemViewHolder(View itemView) {
        super(itemView);
    }
}
