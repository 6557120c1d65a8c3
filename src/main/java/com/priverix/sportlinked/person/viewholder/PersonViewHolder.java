/*
 * Binds a person model into a detail row: the square or the normal detail layout, or any layout
 * given that has the needed ids. Every constructor leads to the View constructor, which creates
 * the image holder once per row, so binding only refills it.
 */
package com.priverix.sportlinked.person.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A person row filled from a PersonViewModel (or a subclass): photo, first and last name. An
 * actions layout, when given (not -1), is inflated into the row's actionview.
 */
public class PersonViewHolder<M> extends ViewHolder<M> {
    private final ImageViewHolder imageViewHolder;

    public PersonViewHolder(View itemView) {
        super(itemView);
        imageViewHolder = new ImageViewHolder(itemView.findViewById(R.id.image));
    }

    public PersonViewHolder(ViewGroup parent, boolean square) {
        this(square ? R.layout.list_item_detail_square : R.layout.list_item_detail, parent, -1);
    }

    public PersonViewHolder(ViewGroup parent, boolean square, int actionsLayout) {
        this(square ? R.layout.list_item_detail_square : R.layout.list_item_detail, parent, actionsLayout);
    }

    /**
     * The layout must hold image, first_name and last_name, and also actionview when an actions
     * layout is given.
     */
    public PersonViewHolder(int layout, ViewGroup parent, int actionsLayout) {
        this(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        if (actionsLayout != -1) {
            // With attachToRoot true, the actions go straight into actionview.
            LayoutInflater.from(parent.getContext()).inflate(actionsLayout, itemView.findViewById(R.id.actionview), true);
        }
    }

    @Override
    public void fillWith(M model) {
        // M is unbounded, yet every model must be a PersonViewModel or a subclass of it, or this
        // cast throws a ClassCastException.
        PersonViewModel viewModel = (PersonViewModel) model;
        imageViewHolder.fillWith(viewModel.personImageViewModel);
        ((TextView) itemView.findViewById(R.id.first_name)).setText(viewModel.firstName);
        itemView.findViewById(R.id.first_name).setVisibility(viewModel.firstNameVisibility);
        ((TextView) itemView.findViewById(R.id.last_name)).setText(viewModel.lastName);
    }
}
