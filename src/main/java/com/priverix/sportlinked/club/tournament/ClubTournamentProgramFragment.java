/*
 * A tournament tab that loads the tournament's program and shows its matches in one section. The
 * matches are sorted by the match type's own ordering. Rows reuse ProgramItemMatchViewHolder, with
 * the home and away highlighting taken from each match's flags.
 */
package com.priverix.sportlinked.club.tournament;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentProgramService;
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.util.ui.AdapterSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import retrofit2.Retrofit;

/**
 * The tournament's matches in time order: when and who plays whom; the user's own teams stand
 * out.
 */
public class ClubTournamentProgramFragment extends ClubTournamentListFragment<ClubTournamentProgram, ClubTournamentProgram.ProgramItemTournamentMatch> {
    @Override
    public Single<ClubTournamentProgram> load(Retrofit retrofit, String publicTournamentId) {
        return retrofit.create(ClubTournamentProgramService.class).getClubTournamentProgram(publicTournamentId);
    }

    @Override
    public List<AdapterSection<ClubTournamentProgram.ProgramItemTournamentMatch>> getSections(ClubTournamentProgram data) {
        // Sorts a copy, so the list held by the loaded data keeps its original order. The ordering
        // comes from ProgramItemTournamentMatch's compareTo.
        final List<ClubTournamentProgram.ProgramItemTournamentMatch> matches = new ArrayList<>(data.programItemTournamentMatchList);
        Collections.sort(matches);
        return Collections.singletonList(new AdapterSection<>(matches));
    }

    /**
     * Must match the cast in bind below.
     */
    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent) {
        return new ProgramItemMatchViewHolder(parent);
    }

    /**
     * Passes the match's own highlight flags and whether the adapter reports the list as scrolling
     * at the moment of binding.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, ClubTournamentProgram.ProgramItemTournamentMatch item) {
        ((ProgramItemMatchViewHolder) holder).fillWith(new ProgramItemMatchViewModel(requireContext(), item, item.highlightHome, item.highlightAway,
                adapter.isScrolling(), null, ""));
    }

    @Override
    public int getTitle() {
        return R.string.program_allcaps;
    }
}
