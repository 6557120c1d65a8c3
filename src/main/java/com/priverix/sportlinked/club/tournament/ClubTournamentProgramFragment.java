package com.priverix.sportlinked.club.tournament;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentProgramService;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.viewholder.TwoLineViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import retrofit2.Retrofit;

/**
 * The tournament's matches in time order: when, who plays whom and where; the matches of the
 * user's own teams stand out.
 */
public class ClubTournamentProgramFragment extends ClubTournamentListFragment<ClubTournamentProgram, ClubTournamentProgram.ProgramItemTournamentMatch> {
    @Override
    public Single<ClubTournamentProgram> load(Retrofit retrofit, String publicTournamentId) {
        return retrofit.create(ClubTournamentProgramService.class).getClubTournamentProgram(publicTournamentId);
    }

    @Override
    public List<AdapterSection<ClubTournamentProgram.ProgramItemTournamentMatch>> getSections(ClubTournamentProgram data) {
        final List<ClubTournamentProgram.ProgramItemTournamentMatch> matches = new ArrayList<>(data.programItemTournamentMatchList);
        Collections.sort(matches);
        return Collections.singletonList(new AdapterSection<>(matches));
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, ClubTournamentProgram.ProgramItemTournamentMatch item) {
        ((TwoLineViewHolder) holder).fill(
                getString(R.string.club_tournament_match, DateUtil.createClientTimestampString(item.timestamp, "EEE d MMM HH:mm"),
                        item.match.homeTeam.teamName, item.match.awayTeam.teamName),
                item.location, item.ownMatch);
    }

    @Override
    public int getTitle() {
        return R.string.program_allcaps;
    }
}
