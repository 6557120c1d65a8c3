/*
 * Fills a team's play-authorization row with its colour, name and match count. fillWith adds the
 * team logo, while fillWithEmpty leaves the image hidden.
 */
package com.priverix.sportlinked.team.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.TeamPlayAuthorizationViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

public class TeamPlayAuthorizationViewHolder extends ViewHolder<TeamPlayAuthorizationViewModel> {

    public TeamPlayAuthorizationViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_team_play_authorization);
    }

    @Override
    public void fillWith(TeamPlayAuthorizationViewModel viewModel) {
        // The logo-less fill hides the image, so the image must be shown again after it; in the
        // other order the logo would stay hidden.
        fillWithEmpty(viewModel);
        itemView.findViewById(R.id.image).setVisibility(View.VISIBLE);
        new ImageViewHolder(itemView.findViewById(R.id.image)).fillWith(viewModel.logoViewModel);
    }

    /**
     * The row of the matches that remain, which has no team logo.
     */
    public void fillWithEmpty(TeamPlayAuthorizationViewModel viewModel) {
        itemView.findViewById(R.id.color).setBackgroundResource(viewModel.colorId);
        // Every bind resets the image to hidden, so a recycled row that showed a logo loses it.
        itemView.findViewById(R.id.image).setVisibility(View.GONE);
        ((TextView) itemView.findViewById(R.id.name)).setText(viewModel.name);
        ((TextView) itemView.findViewById(R.id.number)).setText(viewModel.matches);
    }
}
