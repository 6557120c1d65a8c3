/*
 * A tournament tab that loads the competition data and shows one section per pool. Each section is
 * titled with the pool name and holds that pool's match results in the order received. Rows are
 * the default two-line holder: the teams on the first line, the score or status on the second, and
 * the own-match flag as the third argument.
 */
package com.priverix.sportlinked.club.tournament;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentCompetitionData;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentCompetitionData.TournamentPool.TournamentMatchResult;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentCompetitionDataService;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.viewholder.TwoLineViewHolder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import retrofit2.Retrofit;

/**
 * The tournament's results, a section per pool: who played whom and the score, or the match's
 * status while it has none; the matches of the user's own teams stand out.
 */
public class ClubTournamentResultsFragment extends ClubTournamentListFragment<ClubTournamentCompetitionData, TournamentMatchResult> {
    @Override
    public Single<ClubTournamentCompetitionData> load(Retrofit retrofit, String publicTournamentId) {
        return retrofit.create(ClubTournamentCompetitionDataService.class).getClubTournamentCompetitionData(publicTournamentId);
    }

    @Override
    public List<AdapterSection<TournamentMatchResult>> getSections(ClubTournamentCompetitionData data) {
        final List<AdapterSection<TournamentMatchResult>> sections = new ArrayList<>();
        // Every pool adds a section, including a pool whose result list is empty; pools keep their
        // received order.
        for (ClubTournamentCompetitionData.TournamentPool pool : data.tournamentPoolList) {
            sections.add(new AdapterSection<>(pool.poolName, pool.tournamentMatchResultList));
        }
        return sections;
    }

    /**
     * The score is used only when both sides have one. For example, a home score with no away
     * score still shows statusDescription.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, TournamentMatchResult item) {
        ((TwoLineViewHolder) holder).fill(
                getString(R.string.club_tournament_teams, item.homeTeam.teamName, item.awayTeam.teamName),
                item.homeResult.score != null && item.awayResult.score != null
                        ? getString(R.string.club_tournament_score, item.getHomeTeamScoreString(), item.getAwayTeamScoreString())
                        : item.statusDescription,
                item.ownMatch);
    }

    @Override
    public int getTitle() {
        return R.string.results_allcaps;
    }
}
