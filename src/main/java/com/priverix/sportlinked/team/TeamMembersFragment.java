/*
 * Places one TeamSelectionFragment in each container, with a "selector" argument telling it which
 * group to show, and forwards refreshes to whichever grids are attached. The index into CONTAINERS
 * is the selector value, so the array order decides which group each container gets.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;

/**
 * The team tab of a team: its players, its staff and its guests, each a grid of members
 * (TeamSelectionFragment) under its own title.
 */
public class TeamMembersFragment extends RefreshableSubFragment {
    /**
     * Index 0 is players, 1 is staff and 2 is guests; reordering changes which selector each
     * container receives.
     */
    private static final int[] CONTAINERS = {R.id.players_container, R.id.staff_container, R.id.guests_container};

    @Override
    public int getRootLayout() {
        return R.layout.fragment_team_members;
    }

    @Override
    public int getTitle() {
        return R.string.team_allcaps;
    }

    /**
     * The grids refresh themselves when they are shown, and again with this tab.
     */
    @Override
    public void initUI() {
        for (int selector = 0; selector < CONTAINERS.length; selector++) {
            // Only an empty container gets a grid, so grids already restored or added stay in
            // place. commitNow attaches each grid before the next check.
            if (getChildFragmentManager().findFragmentById(CONTAINERS[selector]) == null) {
                final Bundle args = new Bundle();
                args.putInt("selector", selector);
                final TeamSelectionFragment grid = new TeamSelectionFragment();
                grid.setArguments(args);
                getChildFragmentManager().beginTransaction().replace(CONTAINERS[selector], grid).commitNow();
            }
        }
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        boolean refreshing = false;
        for (Fragment grid : getChildFragmentManager().getFragments()) {
            if (grid instanceof TeamSelectionFragment) {
                ((TeamSelectionFragment) grid).refresh(reread);
                refreshing = true;
            }
        }
        // With no grids attached, the refresh is ended here; otherwise this tab does not end it
        // itself.
        if (!refreshing) {
            doneRefreshing();
        }
    }
}
