package com.priverix.sportlinked.club;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.logic.ClubProgram;
import com.priverix.sportlinked.club.service.ClubProgramService;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemTextViewHolder;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemTextViewModel;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The club's program: its matches, events and tournaments in time order, for all its sports or,
 * when it has more than one, for the sport chosen above the list.
 */
public class ClubProgramFragment extends RefreshableSubFragment {
    private static final int VIEW_TYPE_MATCH = 1;

    public Club club;
    public ClubProgram program;
    /**
     * The sports to choose from; the first, null, stands for all of them.
     */
    public final List<String> sports = new ArrayList<>();

    public final AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, ProgramItem> adapter = new AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, ProgramItem>() {
        @Override
        public int getContentItemViewType(ProgramItem item) {
            return item instanceof ProgramItemMatch ? VIEW_TYPE_MATCH : super.getContentItemViewType(item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new ProgramItemTextViewHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            return new ProgramItemMatchViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ProgramItem item) {
            bind(holder, item);
        }
    };

    @Override
    public int getRootLayout() {
        return R.layout.fragment_club_program;
    }

    @Override
    public int getTitle() {
        return R.string.program_allcaps;
    }

    @Override
    public void initUI() {
        club = new ViewModelProvider(requireParentFragment()).get(ClubFragmentViewModel.class).club;
        final RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.addItemDecoration(new SimpleDividerItemDecoration(requireContext()));
        list.setAdapter(adapter);
        ((Spinner) findViewById(R.id.sport_filter)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showProgram();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        super.initUI();
    }

    @Override
    public void refreshImpl(boolean useCache, Activity activity) {
        HttpApiCallerFactory.entity(activity, useCache)
                .create(ClubProgramService.class)
                .getClubProgram(club.clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ClubProgram>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(ClubProgram result) {
                        program = result;
                        showSports();
                        showProgram();
                    }
                });
    }

    private void showSports() {
        sports.clear();
        sports.add(null);
        sports.addAll(program.getSportDescriptions());
        final List<String> names = new ArrayList<>(sports);
        names.set(0, getString(R.string.all_sports));
        final Spinner filter = findViewById(R.id.sport_filter);
        filter.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
        filter.setVisibility(sports.size() > 2 ? View.VISIBLE : View.GONE);
    }

    private void showProgram() {
        if (program != null) {
            final int position = ((Spinner) findViewById(R.id.sport_filter)).getSelectedItemPosition();
            adapter.setSections(Collections.singletonList(new AdapterSection<>(program.filterBySportDesc(sports.get(Math.max(position, 0))))));
        }
    }

    private void bind(RecyclerView.ViewHolder holder, ProgramItem item) {
        if (item instanceof ProgramItemMatch) {
            ((ProgramItemMatchViewHolder) holder).fillWith(new ProgramItemMatchViewModel(requireContext(), (ProgramItemMatch) item, false, false, adapter.isScrolling(), null, ""));
        } else if (item instanceof ProgramItemClubTournament) {
            final ClubTournament tournament = ((ProgramItemClubTournament) item).clubTournament;
            ((ProgramItemTextViewHolder) holder).fillWith(new ProgramItemTextViewModel(item, getString(R.string.club_tournament), tournament.name, tournament.location));
        } else {
            ((ProgramItemTextViewHolder) holder).fillWith(new ProgramItemTextViewModel(item, getString(R.string.club_event), null, null));
        }
    }
}
