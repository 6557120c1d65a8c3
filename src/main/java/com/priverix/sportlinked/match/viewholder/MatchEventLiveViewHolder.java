/*
 * Reuses the result row's constructor with its own layout, then fills the shirt number after the
 * shared fields.
 */
package com.priverix.sportlinked.match.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.viewmodel.MatchEventLiveViewModel;

/**
 * An event in the list of the live match input: the result page's event row with the shirt number
 * on a card that flips to a check mark while the event is selected.
 */
public class MatchEventLiveViewHolder extends MatchEventMatchResultViewHolder {

    public MatchEventLiveViewHolder(ViewGroup parent) {
        // Always aligned as the home side, whatever team the event belongs to.
        super(parent, R.layout.list_item_match_event_live, true);
    }

    /**
     * Overloads the base fillWith instead of overriding it, so a caller needs this static type to
     * reach it.
     */
    public void fillWith(MatchEventLiveViewModel viewModel) {
        super.fillWith(viewModel);
        ((TextView) itemView.findViewById(R.id.shirt_number)).setText(viewModel.shirtNumber);
    }
}
