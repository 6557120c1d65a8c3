/*
 * Fills one spot of the formation field from a MatchTeamPersonFormationViewModel, or clears it
 * when no player stands there. The same view can show a player and later an empty spot, so
 * fillWithEmpty resets every view that fillWith sets. In place of the photo, it puts a
 * white-bordered circle.
 */
package com.priverix.sportlinked.match.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.viewmodel.MatchTeamPersonFormationViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * One position on the formation field, with its player or empty.
 */
public class MatchTeamPersonFormationViewHolder extends ViewHolder<MatchTeamPersonFormationViewModel> {

    public MatchTeamPersonFormationViewHolder(int layout, ViewGroup parent) {
        super(parent, layout);
    }

    @Override
    public void fillWith(MatchTeamPersonFormationViewModel viewModel) {
        // A new ImageViewHolder wraps the image view on each fill and draws the person image from
        // the view model's image part.
        new ImageViewHolder(itemView.findViewById(R.id.image)).fillWith(viewModel.imageViewModel);
        ((TextView) itemView.findViewById(R.id.shirt_number)).setText(viewModel.number);
        ((TextView) itemView.findViewById(R.id.name)).setText(viewModel.name);
        itemView.findViewById(R.id.is_captain).setVisibility(viewModel.captainVisibility);
        itemView.findViewById(R.id.man_of_the_match).setVisibility(viewModel.manOfTheMatchVisibility);
        ((TextView) itemView.findViewById(R.id.goals)).setText(viewModel.goals);
        // The view model gives an empty goals string for zero goals, so a player who has not
        // scored shows no goals marker. A player with one goal shows 1.
        itemView.findViewById(R.id.goals).setVisibility(viewModel.goals.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void fillWithEmpty() {
        ((ImageView) itemView.findViewById(R.id.image)).setImageResource(R.drawable.circle_white_border);
        ((TextView) itemView.findViewById(R.id.shirt_number)).setText("");
        ((TextView) itemView.findViewById(R.id.name)).setText("");
        itemView.findViewById(R.id.is_captain).setVisibility(View.GONE);
        itemView.findViewById(R.id.man_of_the_match).setVisibility(View.GONE);
        itemView.findViewById(R.id.goals).setVisibility(View.GONE);
    }
}
