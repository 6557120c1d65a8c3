/*
 * Fills one proposal row from a match: a formatted date, the two team names, the drivers joined
 * with commas and the number of missing cars.
 */
package com.priverix.sportlinked.autoplanner.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.TeamMatchTransportProposal;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A match of the transport proposal: when, against whom, who drive and how many cars are missing.
 */
public class TransportProposalMatchViewHolder extends ViewHolder<TeamMatchTransportProposal.Match> {

    public TransportProposalMatchViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_transport_proposal_match);
    }

    @Override
    public void fillWith(TeamMatchTransportProposal.Match match) {
        ((TextView) itemView.findViewById(R.id.date)).setText(DateUtil.createClientTimestampString(match.matchDateTime, "EEEE d MMMM HH:mm"));
        ((TextView) itemView.findViewById(R.id.teams)).setText(match.homeTeam.teamName + " - " + match.awayTeam.teamName);
        // An empty driver list gives an empty string, not a placeholder.
        final List<String> drivers = new ArrayList<>();
        for (Person driver : match.teamPersonDriverList) {
            drivers.add(driver.getFullName(false));
        }
        ((TextView) itemView.findViewById(R.id.drivers)).setText(String.join(", ", drivers));
        final TextView missing = itemView.findViewById(R.id.cars_missing);
        // A null count is treated as zero, which hides the line; for example, carsMissing 2 shows
        // the line with "2", while null or 0 hides it.
        final int carsMissing = match.carsMissing == null ? 0 : match.carsMissing;
        missing.setVisibility(carsMissing > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the line is hidden, so a recycled row never keeps an old
        // count.
        missing.setText(itemView.getContext().getString(R.string.auto_planner_cars_missing, String.valueOf(carsMissing)));
    }
}
