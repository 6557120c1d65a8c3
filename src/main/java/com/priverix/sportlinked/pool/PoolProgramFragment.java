/*
 * Program tab of the pool screen. It fetches the pool's competition data, keeps the matches that
 * are not final, sorts them by start time and shows them in a list grouped by day. setArguments
 * must supply the pool before refreshImpl runs, as the request uses its poolId. The adapter is
 * created with the fragment and reused across refreshes, and each result replaces all its
 * sections.
 */
package com.priverix.sportlinked.pool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The program tab of a pool: its matches still to be played, first the next one, under a title
 * per day. The pool comes from the arguments of the pool screen.
 */
public class PoolProgramFragment extends RefreshableSubFragment implements ScrollFragment {
    public Pool pool;
    /**
     * No team is passed, so no match row is highlighted in this tab.
     */
    public final MatchResultsAdapter adapter = new MatchResultsAdapter(null, R.layout.no_results_program);

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        pool = ArgsUtil.fromArgs(args, Pool.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.program;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return findViewById(R.id.list);
    }

    /**
     * The matches of the tab, in their order.
     */
    public List<MatchResult> matches(List<MatchResult> all) {
        // Matches whose isFinal is true are left out; an empty input gives an empty list.
        final List<MatchResult> matches = new ArrayList<>();
        for (MatchResult match : all) {
            if (!match.isFinal()) {
                matches.add(match);
            }
        }
        // Earliest first by Unix timestamp. List.sort is stable, so matches at the same time keep
        // the server's order.
        matches.sort(Comparator.comparingLong(match -> DateUtil.toUnixTimestamp(match.matchDateTime)));
        return matches;
    }

    @Override
    public void initUI() {
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
        super.initUI();
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // The request runs on an IO thread and its callbacks on the main thread, where views may
        // be touched. autoDisposeConverter ties the subscription's disposal to this fragment.
        HttpApiCallerFactory.entity(activity, reread)
                .create(PoolCompetitionDataService.class)
                .getPoolCompetitionData(pool.poolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<PoolCompetitionData>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(PoolCompetitionData data) {
                        // Filtering and sorting happen before grouping, which relies on the
                        // matches of one day lying next to each other.
                        showMatches(matches(data.matchResultList));
                    }
                });
    }

    private void showMatches(List<MatchResult> matches) {
        final List<AdapterSection<MatchResult>> sections = new ArrayList<>();
        for (MatchResult match : matches) {
            // The pattern gives the weekday, the day of the month and the month name, without a
            // year, as the section title.
            final String day = DateUtil.createClientDateString(match.matchDateTime, "EEEE d MMMM");
            // A new section starts when the day text differs from the last section's title. With
            // matches on Saturday 10:00, Saturday 14:00 and Sunday 12:00, this yields two
            // sections, the first with two matches.
            if (sections.isEmpty() || !day.equals(sections.get(sections.size() - 1).title)) {
                sections.add(new AdapterSection<>(day, new ArrayList<>()));
            }
            sections.get(sections.size() - 1).items.add(match);
        }
        // All sections are replaced at once; with no upcoming matches the list is empty.
        adapter.setSections(sections);
    }
}
