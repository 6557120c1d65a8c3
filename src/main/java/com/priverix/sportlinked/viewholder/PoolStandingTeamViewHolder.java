/*
 * Binds one PoolStandingTeam: every column is written on each bind, then the six detail columns
 * are shown or hidden by rankingMode. The highlight colours are set for both cases, so a reused
 * row never keeps an old look. The fragment is used only for its resources.
 */
package com.priverix.sportlinked.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.util.Util;

/**
 * One team's row in a pool's standings: position, name, matches and points, and in the detailed
 * ranking mode (1) also wins, draws, losses, goal difference, goals for and goals against. Points
 * after a penalty carry a "*" that the footer explains. The user's own team is highlighted.
 */
public class PoolStandingTeamViewHolder extends RecyclerView.ViewHolder {

    private static final int[] DETAIL_IDS = {R.id.nr_wins, R.id.nr_draws, R.id.nr_losses, R.id.goal_difference, R.id.goals, R.id.goals_against};

    public PoolStandingTeamViewHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * String.valueOf turns the numbers, and any other value, into text.
     */
    private void setText(int id, Object value) {
        ((TextView) itemView.findViewById(id)).setText(String.valueOf(value));
    }

    public void fillWith(Fragment fragment, PoolStandingTeam team, int rankingMode, boolean highlight) {
        setText(R.id.position, team.position);
        setText(R.id.name, team.teamName);
        setText(R.id.nr_matches, team.totalMatches);
        // E.g. 12 points with a nonzero penaltyPoints shows "12*"; with 0 it shows "12".
        setText(R.id.nr_points, team.totalPoints + (team.penaltyPoints != 0 ? "*" : ""));
        setText(R.id.nr_wins, team.won);
        setText(R.id.nr_draws, team.draw);
        setText(R.id.nr_losses, team.lost);
        setText(R.id.goal_difference, team.goalsDifference);
        setText(R.id.goals, team.goalsFor);
        setText(R.id.goals_against, team.goalsAgainst);
        // Any mode but 1, such as 0 or 2, hides all six.
        for (int id : DETAIL_IDS) {
            itemView.findViewById(id).setVisibility(rankingMode == 1 ? View.VISIBLE : View.GONE);
        }
        Util.highlightTextColor(highlight, itemView.findViewById(R.id.position), fragment.getResources());
        Util.highlightTextColor(highlight, itemView.findViewById(R.id.name), fragment.getResources());
        // Reset on each bind, so a reused row loses an earlier highlight.
        itemView.setBackgroundResource(highlight ? R.color.background : R.color.transparent);
    }
}
