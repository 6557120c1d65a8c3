/*
 * Base of the live input console. The console lives as a child of the live input screen and reads
 * everything from that screen through getDataModel: the team names, the events list and the
 * scores. initUI fills in the team names, gives the events list an adapter that reads the parent's
 * list on every bind, hooks up the clock and draws the first state. The parent changes the list
 * and then calls updateEvents, updateTimeouts and updateTeamCards. Subclasses decide how each
 * event row looks and may fill in the timeout and card hooks.
 */
package com.priverix.sportlinked.matchform.live;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.viewholder.MatchEventLiveViewHolder;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import java.util.List;

/**
 * A console of the live match input, shown inside the screen that holds the match's data (its
 * parent fragment): the teams with their score and the list of the events so far.
 */
public abstract class BaseLiveConsoleFragment<T extends LiveInputFragment> extends BaseFragment {

    /**
     * The cast is unchecked: it holds only while this fragment is added as a child of a T, as the
     * live input screen does with its console.
     */
    @SuppressWarnings("unchecked")
    public T getDataModel() {
        return (T) getParentFragment();
    }

    @Override
    public void initUI() {
        ((TextView) findViewById(R.id.home)).setText(getDataModel().match.details.homeTeam.teamName);
        ((TextView) findViewById(R.id.away)).setText(getDataModel().match.details.awayTeam.teamName);
        RecyclerView list = findViewById(R.id.match_events_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps no copy of the events: the count and the rows come from the parent's
        // list each time, so a change shows only after notifyDataSetChanged in updateEvents.
        list.setAdapter(new RecyclerView.Adapter<MatchEventLiveViewHolder>() {
            @NonNull
            @Override
            public MatchEventLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MatchEventLiveViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull MatchEventLiveViewHolder holder, int position) {
                bindEventViewHolder(holder, events().get(position));
            }

            @Override
            public int getItemCount() {
                return events().size();
            }
        });
        // A tap on the match clock starts or stops it.
        findViewById(R.id.clock).setOnClickListener(v -> toggle((SLChronometer) v));
        // These calls must come after setAdapter, because updateEvents calls notifyDataSetChanged
        // on the list's adapter and would fail without one.
        updateEvents();
        updateTimeouts();
        updateTeamCards();
    }

    private static void toggle(SLChronometer clock) {
        if (clock.isRunning()) {
            clock.stop();
        } else {
            clock.start();
        }
    }

    private List<MatchEvent> events() {
        return getDataModel().getMatchEvents().matchEventList;
    }

    public abstract void bindEventViewHolder(MatchEventLiveViewHolder holder, MatchEvent item);

    public void updateEvents() {
        ((RecyclerView) findViewById(R.id.match_events_list)).getAdapter().notifyDataSetChanged();
        updateScore();
    }

    public void updateScore() {
        ((TextView) findViewById(R.id.home_score)).setText(String.valueOf(getDataModel().getScore(true)));
        ((TextView) findViewById(R.id.away_score)).setText(String.valueOf(getDataModel().getScore(false)));
    }

    /**
     * Empty hooks; subclasses that show timeouts or team cards override them.
     */
    public void updateTimeouts() {
    }

    public void updateTeamCards() {
    }

    /**
     * indexOf gives -1 for an event that is not in the list, and Math.max turns that into a scroll
     * to the top.
     */
    public void scrollTo(MatchEvent matchEvent) {
        ((RecyclerView) findViewById(R.id.match_events_list)).smoothScrollToPosition(Math.max(0, events().indexOf(matchEvent)));
    }
}
