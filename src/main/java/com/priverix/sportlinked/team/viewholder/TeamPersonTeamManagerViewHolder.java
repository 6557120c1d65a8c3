/*
 * Adds the team-manager parts on top of TeamPersonViewHolder, which has already set the function
 * text and the shirt number by the time this fill runs.
 */
package com.priverix.sportlinked.team.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.TeamManagerTeamPersonViewModel;

/**
 * A member's row of a team manager's selection: a card with the photo on its front and a check on
 * its back, name, function (or the prompt for one), shirt number and whether the member goes on
 * the match form.
 */
public class TeamPersonTeamManagerViewHolder extends TeamPersonViewHolder<TeamManagerTeamPersonViewModel> {

    public TeamPersonTeamManagerViewHolder(ViewGroup parent) {
        super(R.layout.list_item_team_person_team_manager, parent, -1);
    }

    @Override
    public void fillWith(TeamManagerTeamPersonViewModel model) {
        super.fillWith(model);
        final TextView function = itemView.findViewById(R.id.function);
        // This must run after super.fillWith, so that the prompt replaces the function text. With
        // no prompt, the text set by super stays.
        if (model.functionPrompt != null) {
            function.setText(model.functionPrompt);
        }
        // The colour is set in both cases, alert with a prompt and secondary without one, so a
        // recycled row loses the alert colour.
        function.setTextColor(ResourcesCompat.getColor(itemView.getResources(), model.functionPrompt != null ? R.color.alert : R.color.text_secondary, null));
        itemView.findViewById(R.id.shirt_number_edit).setVisibility(model.shirtNumberVisibility);
        ((ImageView) itemView.findViewById(R.id.on_dwf)).setImageResource(model.onMatchFormImage);
    }
}
