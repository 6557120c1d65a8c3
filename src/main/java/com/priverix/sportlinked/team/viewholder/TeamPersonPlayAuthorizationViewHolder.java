/*
 * Binds a play-authorization row: PersonViewHolder fills in the person, then the check mark's
 * visibility and the chart are set. personId remembers which person the row last showed, so the
 * row's tag is cleared only when the row moves to a different person.
 */
package com.priverix.sportlinked.team.viewholder;

import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamPersonPlayAuthorizationViewModel;

/**
 * A team person in play-authorization mode: the person, the check mark and the chart of the play
 * authorization, with its details when checked.
 */
public class TeamPersonPlayAuthorizationViewHolder extends PersonViewHolder<TeamPersonPlayAuthorizationViewModel> {
    private final PlayAuthorizationViewHolder playAuthorizationViewHolder;
    /**
     * Starts as null, so the first bind always clears the tag.
     */
    private String personId;

    public TeamPersonPlayAuthorizationViewHolder(ViewGroup parent) {
        super(R.layout.list_item_play_authorization, parent, -1);
        // Created once per row and reused for every person the row shows.
        playAuthorizationViewHolder = new PlayAuthorizationViewHolder(itemView);
    }

    @Override
    public void fillWith(TeamPersonPlayAuthorizationViewModel viewModel) {
        super.fillWith(viewModel);
        itemView.findViewById(R.id.check).setVisibility(viewModel.checkVisibility);
        // The chart is loaded again for another person, even of the same team.
        if (!viewModel.playAuthorization.personId.equals(personId)) {
            itemView.setTag(null);
            personId = viewModel.playAuthorization.personId;
        }
        playAuthorizationViewHolder.fillWith(viewModel.playAuthorization);
    }
}
