/*
 * Hosts the four planner pages as wizard tabs. On first creation it resets the activity-scoped
 * planner and asks for the team's saved preferences, so every page starts from the same data. All
 * pages and this wizard reach the same view model through the team id. When the view model's
 * transport-planner LiveData emits, publishing has succeeded: a success message is shown and the
 * wizard pops itself off the back stack.
 */
package com.priverix.sportlinked.autoplanner;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.autoplanner.viewmodel.AutoPlannerViewModel;
import com.priverix.sportlinked.team.logic.TeamTransportPlanner;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.fragments.WizardFragment;
import com.priverix.sportlinked.util.ui.WizardViewPager2ImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The transport auto-planner of a team, as a wizard: the cars a match needs, who may drive, who
 * always drives, and the proposed drivers per match, which are then published. It starts from the
 * planner's saved preferences, or from the defaults when the team has none.
 */
public class AutoPlannerPreferencesFragment extends WizardFragment {
    public AutoPlannerViewModel autoPlannerViewModel;

    public static AutoPlannerPreferencesFragment newInstance(String publicTeamId, String title) {
        final AutoPlannerPreferencesFragment fragment = new AutoPlannerPreferencesFragment();
        final Bundle args = new Bundle();
        args.putString("publicTeamId", publicTeamId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getDynamicTitle() {
        return requireArguments().getString("title");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String publicTeamId = requireArguments().getString("publicTeamId", "");
        autoPlannerViewModel = AutoPlannerPageFragment.autoPlannerViewModel(requireActivity(), publicTeamId);

        // Each page gets the same team id, so it resolves the same planner as this wizard.
        updateTab("cars", AutoPlannerPageFragment.withTeam(new AutoPlannerCarsFragment(), publicTeamId), 0, true);
        updateTab("drivers", AutoPlannerPageFragment.withTeam(new AutoPlannerAvailableDriversFragment(), publicTeamId), 1, true);
        updateTab("always_driving", AutoPlannerAlwaysDrivingFragment.newInstance(publicTeamId), 2, true);
        updateTab("proposal", AutoPlannerPageFragment.withTeam(new AutoPlannerProposalFragment(), publicTeamId), 3, true);

        // Skipped after recreation, so a rotation keeps the user's unsaved choices in the view
        // model instead of reloading them.
        if (savedInstanceState == null) {
            // The planner outlives an earlier visit in the activity; it starts again from the saved
            // preferences.
            autoPlannerViewModel.reinitializeAutoPlannerData();
            autoPlannerViewModel.getTeamTransportPlannerPreferences(requireContext());
        }
    }

    @Override
    public List<Fragment> getSubFragments() {
        final List<Fragment> pages = new ArrayList<>();
        for (Object tab : tabs) {
            // Each tab is cast to WizardTab, so the tabs must hold only that type.
            pages.add(((WizardViewPager2ImageAdapter.WizardTab) tab).fragment);
        }
        return pages;
    }

    @Override
    public void initUI() {
        super.initUI();
        // Observed with the view's lifecycle; a value that arrives while there is no view is
        // delivered once the view is back.
        autoPlannerViewModel.getTransportPlanner().observe(getViewLifecycleOwner(), this::onPublished);
    }

    private void onPublished(TeamTransportPlanner planner) {
        AlertUtil.showSuccessText(requireContext(), getString(R.string.auto_planner_published));
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
