/*
 * Fills a pool-assignment row by looking up its four views on each bind and copying the model's
 * slot, logo, team name and play time into them.
 */
package com.priverix.sportlinked.team.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.TeamInPoolAssignmentViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A team's row of a pool assignment: schedule slot, club logo, name and when it plays.
 */
public class TeamForPoolAssignmentViewHolder extends ViewHolder<TeamInPoolAssignmentViewModel> {

    public TeamForPoolAssignmentViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_team_for_pool_assignment);
    }

    @Override
    public void fillWith(TeamInPoolAssignmentViewModel model) {
        ((TextView) itemView.findViewById(R.id.slot)).setText(model.schemaSlot);
        // A new ImageViewHolder wraps the same image view on every bind and is dropped once it has
        // filled in the club logo.
        new ImageViewHolder(itemView.findViewById(R.id.image)).fillWith(model.clubLogoViewModel);
        ((TextView) itemView.findViewById(R.id.team_name)).setText(model.teamName);
        ((TextView) itemView.findViewById(R.id.details)).setText(model.playTime);
    }
}
