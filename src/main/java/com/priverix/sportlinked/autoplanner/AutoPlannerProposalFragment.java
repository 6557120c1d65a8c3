/*
 * Shows the planner's proposal and publishes it. Each time the page resumes, it builds a
 * TeamTransportPlanner from the choices made on the earlier pages and asks the view model for
 * matches. The matches reach the adapter through the proposal LiveData, while request errors
 * arrive separately and open an error dialog. The publish button does nothing unless the view
 * model reports planned matches; the wizard reacts to a successful publish.
 */
package com.priverix.sportlinked.autoplanner;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.autoplanner.viewholder.TransportProposalMatchViewHolder;
import com.priverix.sportlinked.match.logic.MatchTransportSchedulePublish;
import com.priverix.sportlinked.networking.ErrorDialogUtil;
import com.priverix.sportlinked.team.logic.TeamMatchTransportProposal;
import com.priverix.sportlinked.team.logic.TeamTransportPlanner;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Last page of the auto-planner wizard: the drivers the planner proposes per match for the chosen
 * preferences, and the button that publishes them as the team's transport schedule.
 */
public class AutoPlannerProposalFragment extends AutoPlannerPageFragment {
    public final ProposalAdapter proposalAdapter = new ProposalAdapter();

    @Override
    public int getRootLayout() {
        return R.layout.fragment_auto_planner_always_driving;
    }

    @Override
    public void initPage() {
        initListPage(proposalAdapter, R.drawable.check_light, R.string.auto_planner_button_publish, view -> publish());
        autoPlannerViewModel.getTransportProposal().observe(getViewLifecycleOwner(), proposalAdapter::showProposal);
        // A network error opens a dialog through ErrorDialogUtil; the list itself is fed only by
        // the proposal LiveData.
        autoPlannerViewModel.getCheckAssignmentsError().observe(getViewLifecycleOwner(), error -> ErrorDialogUtil.handleNetworkException(requireContext(), error));
    }

    /**
     * A proposal is asked for each time the page comes up, for the preferences as they are now.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A new planner is built on every resume, so the request follows the current car count and
        // selections even after the user goes back and changes them.
        final TeamTransportPlanner planner = new TeamTransportPlanner();
        planner.publicTeamId = autoPlannerViewModel.getPublicTeamId();
        planner.carsNeeded = autoPlannerViewModel.getRequiredCars();
        // The lists are copied, so later edits to the selection don't change the planner already
        // handed to the request.
        planner.teamPersonsAvailableToDriveList = new ArrayList<>(autoPlannerViewModel.getAvailableDriversList());
        planner.teamPersonsAlwaysDrivingList = new ArrayList<>(autoPlannerViewModel.getAlwaysDrivingList());
        // The request carries no matches, only the planner; the list shown comes from the proposal
        // LiveData.
        autoPlannerViewModel.fetchTeamMatchTransport(requireContext(), new TeamMatchTransportProposal(new ArrayList<>(), planner));
    }

    /**
     * Only a proposal with planned matches is published.
     */
    private void publish() {
        if (autoPlannerViewModel.hasPlannedMatches()) {
            autoPlannerViewModel.publishAutoPlanner(requireContext(), new MatchTransportSchedulePublish());
        }
    }

    public class ProposalAdapter extends AdvancedRecyclerViewAdapter<TransportProposalMatchViewHolder, TeamMatchTransportProposal.Match> {
        public ProposalAdapter() {
            super(true);
        }

        /**
         * A failed proposal (null) shows no matches.
         */
        public void showProposal(TeamMatchTransportProposal proposal) {
            setSections(Collections.singletonList(new AdapterSection<>(proposal == null ? new ArrayList<>() : proposal.matchList)));
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.include_auto_planner_section_header;
        }

        /**
         * The header message is chosen from the view model when the header is bound, not from the
         * section's own list.
         */
        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            ((TextView) holder.itemView.findViewById(R.id.textViewSectionHeader)).setText(R.string.auto_planner_proposal_section_header);
            ((TextView) holder.itemView.findViewById(R.id.textViewSectionMessage)).setText(autoPlannerViewModel.hasPlannedMatches()
                    ? R.string.auto_planner_proposal_section_message : R.string.auto_planner_proposal_section_no_matches);
        }

        @Override
        public TransportProposalMatchViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new TransportProposalMatchViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(TransportProposalMatchViewHolder holder, TeamMatchTransportProposal.Match match) {
            holder.fillWith(match);
        }
    }
}
