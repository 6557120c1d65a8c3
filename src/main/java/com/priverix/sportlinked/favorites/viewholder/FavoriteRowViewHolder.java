/*
 * Inflates a favorite row and fills its picture, name and detail line from a FavoriteRowViewModel.
 */
package com.priverix.sportlinked.favorites.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.favorites.viewmodel.FavoriteRowViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * The row of a FavoriteRowViewModel. An actions layout, when given (not -1), is inflated into the
 * row's actionview.
 */
public class FavoriteRowViewHolder<M> extends ViewHolder<M> {

    public FavoriteRowViewHolder(ViewGroup parent, int actionsLayout) {
        // The default row layout is list_item_detail.
        this(parent, R.layout.list_item_detail, actionsLayout);
    }

    public FavoriteRowViewHolder(ViewGroup parent, int layout, int actionsLayout) {
        super(parent, layout);
        if (actionsLayout != -1) {
            // attachToRoot true puts the actions straight into the actionview container.
            LayoutInflater.from(parent.getContext()).inflate(actionsLayout, itemView.findViewById(R.id.actionview), true);
        }
    }

    @Override
    public void fillWith(M model) {
        // Any model handed in must be a FavoriteRowViewModel, or this cast throws.
        FavoriteRowViewModel viewModel = (FavoriteRowViewModel) model;
        // An ImageViewHolder over the image view fills the picture; the name then goes into
        // first_name and the details into last_name, and a null info leaves that line empty.
        new ImageViewHolder(itemView.findViewById(R.id.image)).fillWith(viewModel.imageViewModel);
        ((TextView) itemView.findViewById(R.id.first_name)).setText(viewModel.name);
        ((TextView) itemView.findViewById(R.id.last_name)).setText(viewModel.info);
    }
}
