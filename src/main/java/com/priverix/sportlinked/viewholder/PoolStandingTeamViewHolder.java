package com.priverix.sportlinked.viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.standing.BaseStandingsFragment;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

/**
 * A team's row of a standings table: position, club logo, name, matches and points, and in the
 * detailed mode (1) wins, draws, losses, goal difference and goals for and against. Points carry a
 * "*" when the team has penalty points. A highlighted team stands out in bold on a tinted row; a
 * tap opens the team.
 */
public class PoolStandingTeamViewHolder extends RecyclerView.ViewHolder {
    private static final int[] DETAIL_COLUMNS = {R.id.nr_wins, R.id.nr_draws, R.id.nr_losses, R.id.goal_difference, R.id.goals, R.id.goals_against};

    public PoolStandingTeamViewHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    private void setText(int id, Object value, boolean highlight) {
        final TextView view = itemView.findViewById(id);
        view.setText(String.valueOf(value));
        view.setTypeface(null, highlight ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void fillWith(BaseStandingsFragment fragment, PoolStandingTeam team, int rankingMode, boolean highlight) {
        new ImageViewHolder(itemView.findViewById(R.id.image)).fillWith(new ClubLogoViewModel(team.club, false));
        setText(R.id.position, team.position, highlight);
        setText(R.id.team_name, team.teamName, highlight);
        setText(R.id.nr_matches, team.totalMatches, highlight);
        setText(R.id.nr_points, team.totalPoints + (team.penaltyPoints != 0 ? "*" : ""), highlight);
        setText(R.id.nr_wins, team.won, highlight);
        setText(R.id.nr_draws, team.draw, highlight);
        setText(R.id.nr_losses, team.lost, highlight);
        setText(R.id.goal_difference, team.goalsDifference, highlight);
        setText(R.id.goals, team.goalsFor, highlight);
        setText(R.id.goals_against, team.goalsAgainst, highlight);
        for (int id : DETAIL_COLUMNS) {
            itemView.findViewById(id).setVisibility(rankingMode == 1 ? View.VISIBLE : View.GONE);
        }
        itemView.setBackgroundResource(highlight ? R.color.tertiary : R.color.white);
        itemView.setOnClickListener(view -> fragment.openFragment(TeamFragment.newInstance(team, null)));
    }
}
