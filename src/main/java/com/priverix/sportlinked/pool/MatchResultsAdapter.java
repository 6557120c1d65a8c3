/*
 * RecyclerView adapter that leaves sections and the empty state to AdvancedRecyclerViewAdapter. It
 * supplies only the match row holder, the empty layout and the binding. Each bind builds a new
 * MatchResultViewModel with home and away highlight flags.
 */
package com.priverix.sportlinked.pool;

import android.view.ViewGroup;

import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.viewholder.MatchResultViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchResultViewModel;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;

/**
 * Matches of a pool or team in titled sections, a row each; a tap opens the match. The given team,
 * when there is one, stands out.
 */
public class MatchResultsAdapter extends AdvancedRecyclerViewAdapter<MatchResultViewHolder, MatchResult> {
    private final Team highlightedTeam;
    /**
     * Layout resource handed to the base adapter through getNoResultsLayout.
     */
    private final int noResultsLayout;

    public MatchResultsAdapter(Team highlightedTeam, int noResultsLayout) {
        super(false);
        this.highlightedTeam = highlightedTeam;
        this.noResultsLayout = noResultsLayout;
    }

    @Override
    public int getNoResultsLayout() {
        return noResultsLayout;
    }

    @Override
    public MatchResultViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new MatchResultViewHolder(parent);
    }

    @Override
    public void onBindContentViewHolder(MatchResultViewHolder holder, MatchResult result) {
        // equals with a null highlightedTeam yields false, so with no team nothing is highlighted;
        // homeTeam and awayTeam must be non-null.
        holder.fillWith(new MatchResultViewModel(result, false, result.homeTeam.equals(highlightedTeam), result.awayTeam.equals(highlightedTeam)));
    }
}
