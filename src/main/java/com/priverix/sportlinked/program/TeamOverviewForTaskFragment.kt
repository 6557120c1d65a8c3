/*
 * Shows one task's matches for a team, grouped into month sections, and opens a result or details
 * screen when a match is tapped. A refresh asks the view model to load the overview. Observers set
 * up in initUIAfterRefresh then fill the adapter, show or hide the settings button, open match
 * details once the user and program item arrive, report network errors and show or hide a blocking
 * progress dialog. The adapter is an inner class, so it uses the fragment's view model, context
 * and openFragment directly. Team id, task id and title come lazily from the arguments written by
 * newInstance.
 */
package com.priverix.sportlinked.program

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.priverix.sportlinked.R
import com.priverix.sportlinked.ad.AdvertisingContext
import com.priverix.sportlinked.autoplanner.AutoPlannerPreferencesFragment
import com.priverix.sportlinked.databinding.FragmentTeamOverviewForTaskBinding
import com.priverix.sportlinked.databinding.ListItemTeamOverviewForTaskBinding
import com.priverix.sportlinked.home.NavigationActivity
import com.priverix.sportlinked.match.MatchResultFragment
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.program.viewholder.TeamOverviewForTaskViewHolder
import com.priverix.sportlinked.program.viewmodel.TeamOverviewForTaskViewModel
import com.priverix.sportlinked.program.viewmodel.TeamOverviewForTaskViewModelFactory
import com.priverix.sportlinked.team.logic.TeamTaskOverviewForTask
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.fragments.RefreshFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration

class TeamOverviewForTaskFragment : RefreshFragment() {
    /**
     * Set on every row tap before the result or details screen is chosen.
     */
    private var selectedMatch: TeamTaskOverviewForTask.Matches? = null
    private var binding: FragmentTeamOverviewForTaskBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when binding is null.
     */
    private val requireBinding: FragmentTeamOverviewForTaskBinding get() = binding!!
    private lateinit var teamOverviewForTaskAdapter: TeamOverviewForTaskAdapter

    /**
     * Created on first access and scoped to this fragment, so the arguments must already be set by
     * then.
     */
    private val viewModel: TeamOverviewForTaskViewModel by lazy {
        ViewModelProvider(
            this,
            TeamOverviewForTaskViewModelFactory(publicTeamId, teamTaskId)
        ).get(TeamOverviewForTaskViewModel::class.java)
    }

    /**
     * A new dialog is assigned each time loading becomes true; dismissal always goes through this
     * reference.
     */
    private var progressDialog: ProgressDialog? = null

    override fun getRootLayout() = R.layout.fragment_team_overview_for_task
    override fun getTitle(): Int = 0
    /**
     * The toolbar title comes from the task title argument rather than a string resource.
     */
    override fun getDynamicTitle(): String = taskTitle

    override fun initUIAfterRefresh() {
        val navigationActivity = requireActivity() as NavigationActivity

        // Back navigation is only wired when the activity has a drawer toggle.
        navigationActivity.actionBarDrawerToggle?.let {
            navigationActivity.enableToolbarBackNavigation()
            it.setToolbarNavigationClickListener {
                navigationActivity.onBackPressed()
            }
        }

        teamOverviewForTaskAdapter = TeamOverviewForTaskAdapter()
        requireBinding.includeFragmentList.list.apply {
            adapter = teamOverviewForTaskAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            addItemDecoration(StickyHeaderItemDecoration())
        }

        // Each emission ends the refresh, closes the dialog, rebuilds all sections and sets the
        // settings click listener again.
        viewModel.teamTaskOverviewForTask.observe(viewLifecycleOwner) { response ->
            doneRefreshing()
            progressDialog?.dismiss()
            teamOverviewForTaskAdapter.notifySectionsChanged(response)

            requireBinding.buttonTaskSettings.visibility = if (response.settingsEnabled)
                View.VISIBLE
            else
                View.GONE

            requireBinding.buttonTaskSettings.setOnClickListener {
                openFragment(
                    AutoPlannerPreferencesFragment.newInstance(viewModel.publicTeamId, taskTitle)
                )
            }
        }

        // The second value is cast to ProgramItemMatch, and that cast throws for any other type.
        viewModel.userProgramItemPair.observe(viewLifecycleOwner) { pair ->
            doneRefreshing()
            progressDialog?.dismiss()
            openFragment(
                MatchDetailsFragment.newInstance(
                    (pair.second as ProgramItemMatch),
                    pair.first,
                    null
                )
            )
        }

        viewModel.networkError.observe(viewLifecycleOwner) { e ->
            doneRefreshing()
            ErrorDialogUtil.handleNetworkException(requireContext(), e)
        }

        // While loading, the dialog cannot be cancelled, so only a false value or onDestroyView
        // closes it.
        viewModel.isLoading().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                progressDialog = ProgressDialog(requireContext()).apply {
                    setMessage(getString(R.string.loading))
                    setCancelable(false)
                    show()
                }
            } else {
                doneRefreshing()
                progressDialog?.dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The binding is attached to the view returned by super.onCreateView; if that view is
        // null, binding stays null and requireBinding throws.
        binding = view?.let { FragmentTeamOverviewForTaskBinding.bind(it) }
        return requireBinding.root
    }

    /**
     * The dialog is closed before the view goes away, and the binding is cleared only after super
     * has run.
     */
    override fun onDestroyView() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
        binding = null
    }

    /**
     * Only useCache is passed on; the activity parameter is not used.
     */
    override fun refreshImpl(useCache: Boolean, activity: Activity?) {
        viewModel.getTeamTaskOverviewForTask(requireContext(), useCache)
    }

    inner class TeamOverviewForTaskAdapter : AdvancedRecyclerViewAdapter<TeamOverviewForTaskViewHolder, TeamOverviewForTaskModel>(false) {

        override fun onCreateContentViewHolder(parent: ViewGroup): TeamOverviewForTaskViewHolder {
            val binding = ListItemTeamOverviewForTaskBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            return TeamOverviewForTaskViewHolder(binding)
        }

        override fun onBindContentViewHolder(holder: TeamOverviewForTaskViewHolder, item: TeamOverviewForTaskModel) {
            holder.fillWith(item)
            // Binding replaces the row's earlier listener, so a recycled row opens the match it
            // currently shows.
            holder.itemView.setOnClickListener { view -> onMatchClicked(item, view) }
        }

        /**
         * Matches with a result open the result screen directly. Other matches start a load whose
         * answer arrives through the userProgramItemPair observer.
         */
        private fun onMatchClicked(item: TeamOverviewForTaskModel, view: View) {
            selectedMatch = item.match
            selectedMatch?.let { match ->
                if (match.hasResult) {
                    openFragment(MatchResultFragment.newInstance(match.publicMatchId, null, null, false))
                } else {
                    viewModel.loadUserAndProgramItemForMatch(requireContext(), match.publicMatchId)
                }
            }
        }

        @LayoutRes
        override fun getNoResultsLayout(): Int = R.layout.no_results_program

        /**
         * Ads are set only when an ad zone is present, but reloadAds runs on every call.
         */
        fun notifySectionsChanged(data: TeamTaskOverviewForTask) {
            try {
                data.adZone?.let { adZone ->
                    setAds(AdvertisingContext.adCellsForZone(adZone))
                }
                reloadAds()

                // Matches are sorted by timestamp and then grouped by month name, and groupBy
                // keeps first-seen order, so sections come out in time order. Because the key is
                // only "MMMM", matches from January of two different years fall into one "January"
                // section. Within a section, items are sorted again by the raw matchDateTime
                // value.
                val sections = data.matchesList
                    .sortedBy { DateUtil.toUnixTimestampFromServerTimestamp(it.matchDateTime) }
                    .groupBy { DateUtil.createClientTimestampString(it.matchDateTime, "MMMM") }
                    .toList()
                    .map { section ->
                        val items = section.second
                            .sortedBy { it.matchDateTime }
                            .map { match ->
                                TeamOverviewForTaskModel(
                                    requireContext(),
                                    match,
                                )
                            }
                        AdapterSection(
                            section.first,
                            items,
                        )
                    }
                // requireContext throws IllegalStateException once the fragment is detached, so a
                // late response leaves the list as it was.
                setSections(sections)
            } catch (e: IllegalStateException) {
                // Ignored when the fragment is no longer attached
            }
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(publicTeamId: String, teamTaskId: String, taskTitle: String) =
            TeamOverviewForTaskFragment().apply {
                // These keys must match the ones read by the lazy properties at the bottom of the
                // class.
                arguments = bundleOf(
                    "publicTeamId" to publicTeamId,
                    "keyTeamTaskId" to teamTaskId,
                    "keyTaskTitle" to taskTitle
                )
            }
    }

    /**
     * A missing argument yields an empty string, and each value is read only once.
     */
    val publicTeamId: String by lazy { requireArguments().getString("publicTeamId") ?: "" }
    private val teamTaskId: String by lazy { requireArguments().getString("keyTeamTaskId") ?: "" }
    private val taskTitle: String by lazy { requireArguments().getString("keyTaskTitle") ?: "" }
}
