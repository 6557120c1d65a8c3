/*
 * A tournament tab that loads the competition data but lists only the user's own teams, in one
 * section and in the order received. Each two-line row shows the team name over its club name. The
 * manager wording and the highlight are used only when isTeamManager is true.
 */
package com.priverix.sportlinked.club.tournament;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentCompetitionData;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentCompetitionDataService;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.viewholder.TwoLineViewHolder;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import retrofit2.Retrofit;

/**
 * The user's own teams in the tournament, with their club; those the user manages stand out.
 */
public class ClubTournamentTeamsFragment extends ClubTournamentListFragment<ClubTournamentCompetitionData, ClubTournamentCompetitionData.OwnTeam> {
    @Override
    public Single<ClubTournamentCompetitionData> load(Retrofit retrofit, String publicTournamentId) {
        return retrofit.create(ClubTournamentCompetitionDataService.class).getClubTournamentCompetitionData(publicTournamentId);
    }

    @Override
    public List<AdapterSection<ClubTournamentCompetitionData.OwnTeam>> getSections(ClubTournamentCompetitionData data) {
        return Collections.singletonList(new AdapterSection<>(data.ownTeamList));
    }

    /**
     * isTeamManager drives both the second line's wording and the highlight argument. Being a
     * Boolean, it is unboxed here, so a null value would throw.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, ClubTournamentCompetitionData.OwnTeam item) {
        ((TwoLineViewHolder) holder).fill(item.teamName,
                item.isTeamManager ? getString(R.string.club_tournament_team_manager, item.club.clubName) : item.club.clubName,
                item.isTeamManager);
    }

    @Override
    public int getTitle() {
        return R.string.teams_allcaps;
    }
}
