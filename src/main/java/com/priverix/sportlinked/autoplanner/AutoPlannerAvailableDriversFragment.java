/*
 * Lists the team members who can drive and lets the user mark which of them may drive. The choice
 * lives in the shared auto-planner view model, not in the adapter. The adapter gets its rows from
 * the view model's initial-drivers LiveData, and each bind reads the current selection back from
 * the view model to colour the row and flip its card. A tap goes through toggle, which changes the
 * selection and redraws the whole list so the header count keeps up. Removing a driver also
 * removes them from the always-driving choice on the next page.
 */
package com.priverix.sportlinked.autoplanner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.autoplanner.viewholder.DriverViewHolder;
import com.priverix.sportlinked.autoplanner.viewmodel.DriverViewModel;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Wizard page on which the team members who may drive are chosen, out of those who can. A tap
 * selects or deselects a member; at first every member who can drive is selected.
 */
public class AutoPlannerAvailableDriversFragment extends AutoPlannerPageFragment {
    public final DriverAdapter driverAdapter = new DriverAdapter();

    @Override
    public int getRootLayout() {
        return R.layout.fragment_auto_planner_always_driving;
    }

    @Override
    public void initPage() {
        initListPage(driverAdapter, R.drawable.arrow_right_light, R.string.auto_planner_button_next, view -> wizardViewModel.goToNextPage());
        // The observer is tied to the view, so a recreated view subscribes again and gets the
        // latest list at once.
        autoPlannerViewModel.getInitialAvailableDrivers().observe(getViewLifecycleOwner(), driverAdapter::showDrivers);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drivers no longer in the team leave the selection.
        autoPlannerViewModel.getEligibleDrivers(requireContext());
    }

    private void toggle(TeamPerson driver) {
        if (autoPlannerViewModel.getAvailableDriversList().contains(driver)) {
            autoPlannerViewModel.removeAvailableDriver(driver);
            // Who may not drive does not always drive either.
            autoPlannerViewModel.removeAlwaysAvailableDriver(driver);
        } else {
            autoPlannerViewModel.addAvailableDriver(driver);
        }
        // The whole data set is redrawn, not just the tapped row, because the header shows the
        // size of the selection.
        driverAdapter.notifyDataSetChanged();
    }

    public class DriverAdapter extends AdvancedRecyclerViewAdapter<DriverViewHolder, TeamPerson> {
        public DriverAdapter() {
            super(true);
        }

        public void showDrivers(List<TeamPerson> drivers) {
            setSections(Collections.singletonList(new AdapterSection<>(drivers)));
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.include_auto_planner_section_header;
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            ((TextView) holder.itemView.findViewById(R.id.textViewSectionHeader)).setText(getString(R.string.auto_planner_available_drivers_section_header,
                    String.valueOf(autoPlannerViewModel.getAvailableDriversList().size())));
            ((TextView) holder.itemView.findViewById(R.id.textViewSectionMessage)).setText(R.string.auto_planner_available_drivers_section_message);
        }

        @Override
        public DriverViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new DriverViewHolder(requireContext(), parent);
        }

        @Override
        public void onBindContentViewHolder(DriverViewHolder holder, TeamPerson driver) {
            holder.fillWith(new DriverViewModel(driver, isScrolling()));
            // A selected row gets the tertiary background and shows the back of the card instead
            // of the photo.
            final boolean available = autoPlannerViewModel.getAvailableDriversList().contains(driver);
            holder.itemView.findViewById(R.id.row).setBackgroundColor(getResources().getColor(available ? R.color.tertiary : R.color.white));
            holder.itemView.findViewById(R.id.image).setVisibility(available ? View.GONE : View.VISIBLE);
            holder.itemView.findViewById(R.id.back).setVisibility(available ? View.VISIBLE : View.GONE);
            // The listener is set again on every bind, so a recycled row toggles the driver it now
            // shows.
            holder.itemView.setOnClickListener(view -> toggle(driver));
        }
    }
}
