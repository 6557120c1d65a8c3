/*
 * Builds the competition card on the shared news layout: a fixed title and icon, then a message of
 * up to two lines, one for the next match and one for the last result. Each line is formatted from
 * a string resource, and a missing match simply drops its line.
 */
package com.priverix.sportlinked.home.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.HomeItemTitleBinding;
import com.priverix.sportlinked.home.viewmodel.HomeCompetitionDataViewModel;
import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The competition card: the next match and the last result, one line each.
 */
public class HomeCompetitionDataViewHolder extends BaseHomeItemViewHolder<HomeCompetitionDataViewModel> {
    public HomeCompetitionDataViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_news, parent, false));
    }

    @Override
    public void fillWith(HomeCompetitionDataViewModel model) {
        // Binds the included title block on every fill, since this holder keeps no binding field.
        HomeItemTitleBinding title = HomeItemTitleBinding.bind(itemView.findViewById(R.id.title_container));
        title.title.setText(R.string.home_competition_title);
        title.image.setImageResource(R.drawable.match_homefeed);
        List<String> lines = new ArrayList<>();
        // The next match line holds the home team, the away team and the kickoff, which DateUtil
        // formats with the pattern "EEEE d MMMM HH:mm".
        if (model.nextMatch != null) {
            Match match = model.nextMatch.match;
            lines.add(itemView.getContext().getString(R.string.home_next_match, match.homeTeam.teamName, match.awayTeam.teamName,
                    DateUtil.createClientTimestampString(match.matchDateTime, "EEEE d MMMM HH:mm")));
        }
        if (model.previousMatch != null) {
            MatchResult result = model.previousMatch;
            lines.add(itemView.getContext().getString(R.string.home_previous_match, result.homeTeam.teamName,
                    result.getHomeTeamScoreString(), result.getAwayTeamScoreString(), result.awayTeam.teamName));
        }
        ((TextView) itemView.findViewById(R.id.message)).setText(TextUtils.join("\n", lines));
        // Hides the type icon, which this card does not use. With both matches null, the message
        // is an empty string.
        itemView.findViewById(R.id.type).setVisibility(View.GONE);
    }
}
