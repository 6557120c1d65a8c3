/*
 * Binds a PoolViewModel to the shared name-with-details row layout. It writes the view model's
 * prepared strings into two text views.
 */
package com.priverix.sportlinked.pool.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.pool.viewmodel.PoolViewModel;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A pool's row: its name, and under it the kind of competition.
 */
public class PoolViewHolder extends ViewHolder<PoolViewModel> {

    public PoolViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_name_with_details);
    }

    /**
     * Looks both views up on every bind. The strings come ready from the view model, so no
     * formatting happens here.
     */
    @Override
    public void fillWith(PoolViewModel model) {
        ((TextView) itemView.findViewById(R.id.name)).setText(model.name);
        ((TextView) itemView.findViewById(R.id.details)).setText(model.details);
    }
}
