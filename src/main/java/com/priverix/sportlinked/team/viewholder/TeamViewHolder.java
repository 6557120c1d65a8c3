/*
 * Binds one team to a row built from list_item_detail. The constructor inflates the row and, when
 * asked, an extra actions layout. fillWith then writes a TeamViewModel's logo, name and info into
 * it. The holder is generic in M only to fit ViewHolder, and fillWith needs a TeamViewModel.
 */
package com.priverix.sportlinked.team.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.TeamViewModel;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A team's row, filled from a TeamViewModel: club logo, name and info. An actions layout, when
 * given (not -1), is inflated into the row's actionview.
 */
public class TeamViewHolder<M> extends ViewHolder<M> {

    public TeamViewHolder(ViewGroup parent, int actionsLayout) {
        super(parent, R.layout.list_item_detail);
        if (actionsLayout != -1) {
            // attachToRoot is true, so the actions views become children of the actionview
            // container at once.
            LayoutInflater.from(parent.getContext()).inflate(actionsLayout, itemView.findViewById(R.id.actionview), true);
        }
    }

    @Override
    public void fillWith(M model) {
        // Any other model type throws ClassCastException here.
        final TeamViewModel viewModel = (TeamViewModel) model;
        new ImageViewHolder(itemView.findViewById(R.id.image)).fillWith(viewModel.clubLogoViewModel);
        ((TextView) itemView.findViewById(R.id.first_name)).setText(viewModel.name);
        Util.highlightTextColor(viewModel.myTeam, itemView.findViewById(R.id.first_name), itemView.getResources());
        ((TextView) itemView.findViewById(R.id.last_name)).setText(viewModel.info);
    }
}
