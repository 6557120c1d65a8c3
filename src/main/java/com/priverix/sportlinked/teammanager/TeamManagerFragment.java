/*
 * Hosts one child page in R.id.container. setArguments picks the tab, initUIAfterRefresh adds the
 * matching page once, and getSubFragments reports that page. The host's own refresh ends at once.
 */
package com.priverix.sportlinked.teammanager;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.util.fragments.RefreshFragment;

import java.util.Collections;
import java.util.List;

/**
 * The team manager's screen. It shows the part of the job that the "tab" argument names (a key of
 * TeamManagerSetupFragment.Tab), by default the setup: the teams that the user and the user's
 * children manage, each opening its standard selection.
 */
public class TeamManagerFragment extends RefreshFragment implements HasSections {
    private TeamManagerSetupFragment.Tab tab = TeamManagerSetupFragment.Tab.defaultTab();

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        // A null from valueOfKey falls back to the default tab.
        final TeamManagerSetupFragment.Tab asked = TeamManagerSetupFragment.Tab.valueOfKey(args.getString("tab"));
        tab = asked != null ? asked : TeamManagerSetupFragment.Tab.defaultTab();
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_team_manager;
    }

    @Override
    public int getTitle() {
        return R.string.manager_title;
    }

    @Override
    public List<Fragment> getSubFragments() {
        final Fragment page = getChildFragmentManager().findFragmentById(R.id.container);
        // Empty until initUIAfterRefresh has put a page in the container.
        return page != null ? Collections.singletonList(page) : Collections.emptyList();
    }

    @Override
    public void initUIAfterRefresh() {
        // The check keeps a page that is already there, such as one the child fragment manager
        // restored, so a second refresh or a recreated screen adds no duplicate.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            // commitNow runs the transaction at once, so getSubFragments finds the page straight
            // after.
            getChildFragmentManager().beginTransaction().replace(R.id.container, pageOf(tab)).commitNow();
        }
    }

    private static Fragment pageOf(TeamManagerSetupFragment.Tab tab) {
        // Every tab, SETUP or any other, opens the team list.
        switch (tab) {
            case SETUP:
            default:
                return new TeamManagerTeamListFragment();
        }
    }

    /**
     * The page refreshes itself.
     */
    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        doneRefreshing();
    }
}
