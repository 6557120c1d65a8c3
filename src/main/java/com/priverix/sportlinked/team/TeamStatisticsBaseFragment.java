/*
 * Base screen that draws a team's per-person statistics as a table with sortable columns and a
 * filter menu. Subclasses supply statistics and may shift the column mapping or extend the menu.
 * The two filter flags are loaded from the "GLOBAL" shared preferences in onCreate and written
 * back whenever they are toggled. updateUI is the single redraw path. It filters and sorts the
 * statistics, rebuilds the table rows, and discards the filter popup so it is rebuilt with fresh
 * check states.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.viewholder.TeamPersonStatisticsViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TeamStatisticsBaseFragment extends RefreshableSubFragment {
    public boolean showStaff = false;
    public boolean showNonSelection = false;
    /**
     * Not assigned in this class. updateUI treats null the same as an empty list.
     */
    public TeamPersonStatisticsWithMax statistics;
    public PopupMenu popupMenu;
    /**
     * -1 means the person's natural order. Any other value is an index into each person's
     * statisticList.
     */
    public int sortColumn = -1;
    public boolean sortAscending = true;
    /**
     * Taken from the parent fragment's view model in onViewCreated, for use by subclasses.
     */
    protected TeamFragmentViewModel viewModel;

    @Override
    public void initUI() {
        super.initUI();
        findViewById(R.id.filter).setOnClickListener(this::onFilterClicked);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags default to false, so only players who are team persons are shown until the
        // user changes the filters.
        showNonSelection = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getBoolean("teamStatisticsShowNonSelection", false);
        showStaff = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getBoolean("teamStatisticsShowStaff", false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireParentFragment()).get(TeamFragmentViewModel.class);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String[] refreshFor() {
        return new String[]{"FINALIZE"};
    }

    public int getSortColumnOffset() {
        // Header position minus this offset gives the statistic index. Subclasses with leading
        // non-statistic columns override it.
        return 0;
    }

    public void bindSortHeader(View columnHeader, int position) {
        columnHeader.setOnClickListener(view -> onColumnHeaderClicked(position, view));
    }

    public void updateUI() {
        // Dropping the popup makes showFilterMenu rebuild it, so its check marks match the flags.
        popupMenu = null;
        final Activity currentActivity = requireActivity();
        if (getRoot() == null) {
            return;
        }
        // The no-results check uses the unfiltered list. If filtering removes everyone, the table
        // still shows, with only its header row.
        final boolean noResultsVisible = statistics == null || statistics.getList().isEmpty();
        findViewById(R.id.no_results_container).setVisibility(noResultsVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.team_members_details).setVisibility(noResultsVisible ? View.GONE : View.VISIBLE);
        if (noResultsVisible) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(currentActivity);

        final TableLayout tableLayout = (TableLayout) findViewById(R.id.team_members_details);
        // Keeps child 0, the header row, and removes every person row added by the previous call.
        tableLayout.removeViews(1, tableLayout.getChildCount() - 1);

        List<TeamPersonStatistics> data = statistics.getList();
        // Non-team persons are removed unless the user asked to see them.
        if (!showNonSelection) {
            // filter not selected
            List<TeamPersonStatistics> newData = new ArrayList<>();
            for (TeamPersonStatistics s : data) {
                if (s.teamPerson) {
                    newData.add(s);
                }
            }
            data = newData;
        }
        // Anyone who is not a player is removed unless staff are enabled. This runs after the
        // team-person filter, so both filters apply together.
        if (!showStaff) {
            // filter staff
            List<TeamPersonStatistics> newData = new ArrayList<>();
            for (TeamPersonStatistics s : data) {
                if (s.isPlayer()) {
                    newData.add(s);
                }
            }
            data = newData;
        }

        final View columnHeaderNames = tableLayout.findViewById(R.id.names);
        // The names header maps to -1, so tapping it sorts by natural order.
        bindSortHeader(columnHeaderNames, -1);

        // Sorts the filtered copy (or the statistics' own list when no filter applied), using the
        // current column and direction.
        Collections.sort(data, this::compareStatistics);
        for (int i = 0; i < data.size(); i++) {
            final TeamPersonStatisticsViewHolder viewHolder = new TeamPersonStatisticsViewHolder(tableLayout);
            viewHolder.fillWith(this, data.get(i), statistics,false);

            tableLayout.addView(viewHolder.itemView);
        }

    }

    private int compareStatistics(TeamPersonStatistics statistic1, TeamPersonStatistics statistic2) {
        if (sortColumn == -1) {
            // Reversing the operands makes the order descending.
            return sortAscending ? statistic1.compareTo(statistic2) : statistic2.compareTo(statistic1);
        }
        // Compares the numeric values in the chosen column, swapping operands when descending.
        // This assumes every person's statisticList has an entry at sortColumn.
        return Double.compare(sortAscending ? statistic1.statisticList.get(sortColumn).value : statistic2.statisticList.get(sortColumn).value,
                sortAscending ? statistic2.statisticList.get(sortColumn).value : statistic1.statisticList.get(sortColumn).value);
    }

    private void onColumnHeaderClicked(int position, View view) {
        // Tapping the already-sorted column flips the direction. Tapping another column keeps the
        // current direction: with ascending on column 1, tapping column 2 sorts it ascending, and
        // tapping column 2 again makes it descending.
        if (sortColumn == Math.max(-1, position - getSortColumnOffset())) {
            sortAscending = !sortAscending;
        }
        // Positions below the offset clamp to -1 and fall back to natural order.
        sortColumn = Math.max(-1, position - getSortColumnOffset());
        updateUI();
    }

    private void onFilterClicked(View view) {
        showFilterMenu(view);
    }

    public final void showFilterMenu(View anchor) {
        final Activity currentActivity = requireActivity();
        // The popup is built once per redraw and reused until updateUI clears it. Check states
        // come from the flags at build time.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(currentActivity, anchor);
            final MenuInflater menuInflater = popupMenu.getMenuInflater();
            final Menu menu = popupMenu.getMenu();
            menuInflater.inflate(R.menu.team_statistics_menu, menu);
            final MenuItem showNonSelectionItem = menu.findItem(R.id.show_non_selection);
            showNonSelectionItem.setChecked(showNonSelection);
            showNonSelectionItem.setOnMenuItemClickListener(item -> onShowNonSelectionChanged(currentActivity, item));
            final MenuItem showStaffItem = menu.findItem(R.id.show_staff);
            showStaffItem.setChecked(showStaff);
            showStaffItem.setOnMenuItemClickListener(item -> onShowStaffChanged(currentActivity, item));
            // A no-op by default. Subclasses can add or adjust items after the shared ones are set
            // up.
            onPrepareFilterMenu(menu);
        }
        popupMenu.show();
    }

    public void onPrepareFilterMenu(Menu menu) {
    }

    private boolean onShowNonSelectionChanged(Activity currentActivity, MenuItem item) {
        // The new state is the inverse of the item's current check mark. It is stored in the field
        // and shown on the item before persisting.
        showNonSelection = !item.isChecked();
        item.setChecked(showNonSelection);
        SharedPreferences sharedPreferences = currentActivity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        // apply writes in the background. The next onCreate reads this key back as the initial
        // filter.
        sharedPreferences.edit().putBoolean("teamStatisticsShowNonSelection", showNonSelection).apply();
        updateUI();
        return true;
    }

    private boolean onShowStaffChanged(Activity currentActivity, MenuItem item) {
        showStaff = !item.isChecked();
        item.setChecked(showStaff);
        SharedPreferences sharedPreferences = currentActivity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("teamStatisticsShowStaff", showStaff).apply();
        updateUI();
        // Returning true marks the click as handled after the redraw.
        return true;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_team_statistics;
    }
}
