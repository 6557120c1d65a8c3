/*
 * Narrows ViewHolder's constructor to a ViewGroup row; binding is still left to fillWith in
 * subclasses.
 */
package com.priverix.sportlinked.util.viewholder;

import android.view.ViewGroup;

/**
 * A row whose view is an already built view group, such as the root of a view binding.
 */
public abstract class ItemViewHolder<M> extends ViewHolder<M> {

    public ItemViewHolder(ViewGroup itemView) {
        super(itemView);
    }
}
