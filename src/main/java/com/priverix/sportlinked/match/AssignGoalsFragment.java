/*
 * Shows an editable list of goal scorers for each team whose goal assignment is authorized, keeps
 * a summary row per team comparing assigned goals with the final score, and saves the scorers to
 * the server. setArguments must run first, since the other methods read matchResultDetails and
 * goalScorers. Each edit in a row's goals field is parsed by that row's text watcher, written into
 * the shared MatchGoalScorer object, and followed by a rebuild of the summary rows. Because the
 * adapter sections hold the same scorer objects as goalScorers, the save button sends the edited
 * values without copying anything back.
 */
package com.priverix.sportlinked.match;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchGoalScorer;
import com.priverix.sportlinked.match.logic.MatchGoalScorers;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.service.MatchGoalScorersService;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.match.viewholder.MatchGoalScorerViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchGoalScorerViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.RecyclerViewTextWatcher;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AssignGoalsFragment extends BaseToolbarFragment implements DetailFragment, ScrollFragment {

    /**
     * Read from the arguments bundle; its two authorization flags decide which teams get a list
     * section and a summary row.
     */
    public MatchResultDetails matchResultDetails;
    /**
     * Holds the home and away scorer lists whose goals fields the text watchers change in place
     * and which saveGoalScorers uploads as a whole.
     */
    public MatchGoalScorers goalScorers;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_assign_goals;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) findViewById(R.id.list);
    }

    @Override
    public int getTitle() {
        return R.string.assign_goals;
    }

    /**
     * Sets up the list with the sectioned adapter, dividers and sticky headers, with nested
     * scrolling off, then fills the title with one team's final score: the home score when home
     * assignment is authorized, otherwise the away score, so with both teams authorized and a 3–1
     * result the title gets "3".
     */
    @Override
    public void initUIAfterToolbar() {
        ((RecyclerView) findViewById(R.id.list)).setNestedScrollingEnabled(false);

        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new GoalScorersAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());

        ((TextView) findViewById(R.id.assign_goals_title)).setText(getString(R.string.assign_goals_title, String.valueOf(
                matchResultDetails.isHomeGoalsAssignmentAuthorized ?
                        matchResultDetails.getHomeTeamEndScore() :
                        matchResultDetails.getAwayTeamEndScore()
        )));

        // The clicked view is passed on so its window token can be used to close the keyboard.
        findViewById(R.id.save).setOnClickListener(
                view -> hideKeyboardAndSave(view)
        );

        // Runs after the adapter is attached, since updateUI reads the adapter back from the list.
        updateUI();
    }



    /**
     * Hides the soft keyboard for the window of the clicked view, with no extra hide flags, and
     * then starts the save.
     */
    private void hideKeyboardAndSave(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        saveGoalScorers();
    }

    @Override
    public void setArguments(Bundle args, boolean temporary) {
        super.setArguments(args, temporary);

        // Both objects come from the same bundle; view setup and every later method dereference
        // them, so this must run before the UI is built.
        matchResultDetails = ArgsUtil.fromArgs(args, MatchResultDetails.class);
        goalScorers = ArgsUtil.fromArgs(args, MatchGoalScorers.class);
    }

    /**
     * Clears and rebuilds the summary rows, adding exactly one row per authorized team because the
     * three comparisons cover every case: with a final score of 3, assigned totals of 1, 3 and 5
     * give a too-few row with 2, an all-assigned row, and a too-many row with 2.
     */
    public final void updateProblems() {
        ViewGroup problemsParent = (ViewGroup) findViewById(R.id.problems);
        // Removing the old rows first keeps repeated calls, one per goal edit, from stacking rows.
        problemsParent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        if (matchResultDetails.isHomeGoalsAssignmentAuthorized) {
            int totalGoals = countAssignedGoals(goalScorers.homeGoalScorerList);
            if (totalGoals < matchResultDetails.getHomeTeamEndScore()) {
                View view = inflater.inflate(R.layout.table_row_problem, problemsParent, false);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.too_few_goals_assigned,
                        matchResultDetails.homeTeam.teamName, String.valueOf(matchResultDetails.getHomeTeamEndScore() - totalGoals))
                );
                problemsParent.addView(view);
            } else if (totalGoals == matchResultDetails.getHomeTeamEndScore()) {
                View view = inflater.inflate(R.layout.table_row_problem, problemsParent, false);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.check_circle_positive_color);
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.all_goals_assigned,
                        matchResultDetails.homeTeam.teamName)
                );
                problemsParent.addView(view);
            } else if (totalGoals > matchResultDetails.getHomeTeamEndScore()) {
                View view = inflater.inflate(R.layout.table_row_problem, problemsParent, false);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.too_many_goals_assigned,
                        matchResultDetails.homeTeam.teamName, String.valueOf(totalGoals - matchResultDetails.getHomeTeamEndScore()))
                );
                problemsParent.addView(view);
            }
        }

        // Runs independently of the home block, so with both teams authorized the container holds
        // the home row followed by the away row.
        if (matchResultDetails.isAwayGoalsAssignmentAuthorized) {
            int totalGoals = countAssignedGoals(goalScorers.awayGoalScorerList);
            if (totalGoals < matchResultDetails.getAwayTeamEndScore()) {
                View view = inflater.inflate(R.layout.table_row_problem, problemsParent, false);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.too_few_goals_assigned,
                        matchResultDetails.awayTeam.teamName, String.valueOf(matchResultDetails.getAwayTeamEndScore() - totalGoals))
                );
                problemsParent.addView(view);
            } else if (totalGoals == matchResultDetails.getAwayTeamEndScore()) {
                View view = inflater.inflate(R.layout.table_row_problem, problemsParent, false);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.check_circle_positive_color);
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.all_goals_assigned,
                        matchResultDetails.awayTeam.teamName)
                );
                problemsParent.addView(view);
            } else if (totalGoals > matchResultDetails.getAwayTeamEndScore()) {
                View view = inflater.inflate(R.layout.table_row_problem, problemsParent, false);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.too_many_goals_assigned,
                        matchResultDetails.awayTeam.teamName, String.valueOf(totalGoals - matchResultDetails.getAwayTeamEndScore()))
                );
                problemsParent.addView(view);
            }
        }
    }

    /**
     * Refreshes the list sections from the current scorer lists and then the summary rows; the
     * cast relies on the adapter set in initUIAfterToolbar.
     */
    @Override
    public void updateUI() {
        ((GoalScorersAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
        updateProblems();
    }

    /**
     * Adds up the goals of every scorer in the list, giving 0 for an empty list; scorers with 2, 0
     * and 1 goals give 3.
     */
    public final int countAssignedGoals(List<MatchGoalScorer> goalScorerList) {
        int totalGoals = 0;

        for (MatchGoalScorer goalScorer : goalScorerList) {
            totalGoals += goalScorer.goals;
        }

        return totalGoals;
    }

    /**
     * Shows a non-cancelable progress dialog, sends the whole goalScorers object with its match id
     * to the service on an io thread, and handles the answer on the main thread; the dialog is
     * dismissed in onBeforeCallback and the subscription goes through autoDisposeConverter.
     */
    public final void saveGoalScorers() {
        final Activity activity = getActivity();
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        HttpApiCallerFactory.entity(getContext(), false).create(MatchGoalScorersService.class)
                .updateMatchGoalScorers(goalScorers.publicMatchId,goalScorers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchGoalScorers>() {
                    @Override
                    public Context getContextForObserver() {
                        return AssignGoalsFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(MatchGoalScorers data) {
                        onGoalsSaved(data);
                    }

                    // The parameter shadows the field of the same name, which is why the cache key
                    // below is read through AssignGoalsFragment.this.goalScorers.
                    public void onGoalsSaved(MatchGoalScorers goalScorers) {
                        AlertUtil.showText(activity, R.string.assign_goals_success, Style.CONFIRM);

                        // clear the cached match result details of this match
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(AssignGoalsFragment.this.getContext()), MatchResultDetailsService.class,
                                AssignGoalsFragment.this.goalScorers.publicMatchId);
                    }
                });
    }

    /**
     * Builds one section per authorized team, home first, each headed by the team name, and binds
     * rows to MatchGoalScorerViewHolder with a goals text watcher attached once per holder.
     */
    public class GoalScorersAdapter extends AdvancedRecyclerViewAdapter {

        public GoalScorersAdapter() {
            super(false);
        }

        public void notifySectionsChanged() {
            List<AdapterSection<MatchGoalScorer>> sectionList = new ArrayList<>();

            if (matchResultDetails.isHomeGoalsAssignmentAuthorized) {
                // The new ArrayList copies only the list; its elements are the same
                // MatchGoalScorer objects as in goalScorers, so edits made through the rows reach
                // the object that is saved.
                sectionList.add(new AdapterSection<>(matchResultDetails.homeTeam.teamName, new ArrayList<>(goalScorers.homeGoalScorerList)));
            }
            if (matchResultDetails.isAwayGoalsAssignmentAuthorized) {
                sectionList.add(new AdapterSection<>(matchResultDetails.awayTeam.teamName, new ArrayList<>(goalScorers.awayGoalScorerList)));
            }

            setSections(sectionList);
        }

        /**
         * Points the holder's text watcher at this scorer before filling the views, so the watcher
         * created once per holder in onCreateContentViewHolder acts on the scorer now shown rather
         * than one bound before the holder was recycled.
         */
        public void bindGoalScorer(MatchGoalScorerViewHolder holder, MatchGoalScorer goalScorer) {
            holder.getTextWatcher().updateDataObject(goalScorer);
            holder.fillWith(
                    new MatchGoalScorerViewModel(goalScorer, AssignGoalsFragment.this.getContext(), isScrolling())
            );
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object data) {
            // Every content row here is a goal scorer, so both casts hold for the sections built
            // in notifySectionsChanged.
            bindGoalScorer((MatchGoalScorerViewHolder) holder, (MatchGoalScorer) data);
        }

        @Override
        public MatchGoalScorerViewHolder onCreateContentViewHolder(ViewGroup parent) {
            MatchGoalScorerViewHolder holder = new MatchGoalScorerViewHolder(parent);

            EditText goalsEdit = (EditText) holder.itemView.findViewById(R.id.goals_edit);
            // The watcher is attached only when the row layout has a goals field; otherwise the
            // holder gets no watcher.
            if (goalsEdit != null) {
                holder.setRecyclerViewTextWatcher(
                        goalsEdit,
                        new RecyclerViewTextWatcher() {
                            // Stores the new count, rebuilds the summary rows and refills the row
                            // from a fresh view model, then puts the cursor back at the offset
                            // read before the refill.
                            private void updateGoals(MatchGoalScorer goalScorer, int goals, EditText goalsEdit,
                                                     MatchGoalScorerViewHolder holder, Activity activity) {

                                goalScorer.goals = goals;

                                int cursorPosition = goalsEdit.getSelectionEnd();
                                AssignGoalsFragment.this.updateProblems();
                                holder.fillWith(new MatchGoalScorerViewModel(goalScorer, activity, GoalScorersAdapter.this.isScrolling()));
                                // On failure, the cursor goes to the end of the text.
                                try {
                                    goalsEdit.setSelection(cursorPosition); // reset the cursor to its previous position
                                } catch (IndexOutOfBoundsException e) {
                                    // In some rare cases, the length of the goals string is smaller than the cursorPosition.
                                    // To avoid a crash, put the cursor to the last position
                                    goalsEdit.setSelection(goalsEdit.length());
                                }
                            }

                            // Text that fails to parse counts as 0, so an empty field or "abc"
                            // gives 0 and "3" gives 3; only a value that differs from the scorer's
                            // current goals triggers an update, so text such as "03" when 3 is
                            // stored changes nothing.
                            public void parseGoals(String newValue, MatchGoalScorer goalScorer, boolean isScrolling) {
                                int currentGoals = goalScorer.goals;

                                int goals = 0;
                                try {
                                    goals = Integer.parseInt(newValue);
                                } catch (Exception e) {
                                    // input that is not a number counts as zero goals
                                }

                                if (goals != currentGoals) {
                                    final Activity activity = AssignGoalsFragment.this.getActivity();
                                    // Copied into a final local because goals is reassigned in the
                                    // try block and so cannot be captured by the lambda.
                                    final int newGoals = goals;
                                    // runOnUiThread runs the update at once when already on the UI
                                    // thread and posts it there otherwise, so the view changes
                                    // always happen on the UI thread.
                                    activity.runOnUiThread(() -> updateGoals(goalScorer, newGoals, goalsEdit, holder, activity));
                                }
                            }

                            @Override
                            public void onUpdate(String newValue, Object data, boolean isScrolling) {
                                parseGoals(newValue, (MatchGoalScorer) data, isScrolling);
                            }
                        }
                );
            }

            return holder;
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.list_item_no_results_goal_candidates;
        }
    }

}
