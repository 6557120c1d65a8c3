/*
 * Builds a sectioned recycler list for a team's task overview: a list of team tasks, then a
 * statistics table whose header row re-sorts the per-person rows below it. notifySectionsChanged
 * turns a TeamTaskOverview into sections and hands them to setSections. getContentItemViewType
 * maps each model to 0, 1 or 2, onCreateCustomContentViewHolder inflates the matching holder for
 * that number, and onBindContentViewHolder fills it and wires row clicks to open a fragment
 * through baseFragment. When the host is a UserMyTeamTaskOverviewFragment, an optional spinner
 * header switches team by storing the choice on that fragment and asking its viewModel to reload.
 * Sort state lives in sortTeamTaskId and sortReversed and is kept across rebuilds.
 */
package com.priverix.sportlinked.user.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ListItemMyTeamTaskBinding
import com.priverix.sportlinked.databinding.ListItemStastisticsHeaderBinding
import com.priverix.sportlinked.databinding.ListItemStatisticsPersonBinding
import com.priverix.sportlinked.featuretoggle.FeatureToggle
import com.priverix.sportlinked.person.PersonFragment
import com.priverix.sportlinked.person.logic.Person
import com.priverix.sportlinked.program.TeamOverviewForTaskFragment
import com.priverix.sportlinked.team.logic.Team
import com.priverix.sportlinked.team.logic.TeamTaskOverview
import com.priverix.sportlinked.user.UserMyTeamTaskOverviewFragment
import com.priverix.sportlinked.user.viewholder.MyTeamTaskOverviewViewHolder
import com.priverix.sportlinked.user.viewholder.StatisticsHeaderViewHolder
import com.priverix.sportlinked.user.viewholder.StatisticsPersonViewHolder
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskBaseHolderModel
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskOverviewModel
import com.priverix.sportlinked.user.viewmodel.StatisticsHeaderModel
import com.priverix.sportlinked.user.viewmodel.StatisticsPersonModel
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.fragments.BaseFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.viewholder.HeaderViewHolder

/**
 * Subclasses supply the host fragment, the team id used when opening a task, and whether the
 * spinner header is shown.
 */
abstract class MyTeamTaskOverviewAdapter(
    val mContext: Context,

) : AdvancedRecyclerViewAdapter<ViewHolder<MyTeamTaskBaseHolderModel>, MyTeamTaskBaseHolderModel>(
     false,
) {
    companion object {
        /**
         * The cast to MyTeamTaskOverviewModel holds because onBindContentViewHolder only attaches
         * this handler to rows of that type.
         */
        private fun openTeamTaskOverview(
            myTeamTaskOverviewAdapter: MyTeamTaskOverviewAdapter,
            item: MyTeamTaskBaseHolderModel,
            view: View,
        ) {
            val baseFragment = myTeamTaskOverviewAdapter.baseFragment
            val selectedTeamId = myTeamTaskOverviewAdapter.selectedTeamId
            val teamTaskId = (item as MyTeamTaskOverviewModel).taskInfo.teamTaskId
            val teamTaskTitle = item.taskInfo.taskTitle
            baseFragment.openFragment(TeamOverviewForTaskFragment.newInstance(selectedTeamId, teamTaskId, teamTaskTitle))
        }

        /**
         * The person's statistics object is packed into the arguments Bundle as a Person through
         * ArgsUtil before the PersonFragment is opened.
         */
        private fun openPersonStatistics(
            item: MyTeamTaskBaseHolderModel,
            myTeamTaskOverviewAdapter: MyTeamTaskOverviewAdapter,
            view: View,
        ) {
            val fragment = PersonFragment()
            val bundle = Bundle().apply {
                putAll(
                    ArgsUtil.asBundle(
                        (item as StatisticsPersonModel).personStatistics,
                        Person::class.java,
                    ),
                )
            }
            fragment.arguments = bundle
            myTeamTaskOverviewAdapter.baseFragment.openFragment(fragment)
        }
    }

    abstract val baseFragment: BaseFragment
    abstract val selectedTeamId: String
    abstract fun showSpinnerHeader(): Boolean

    /**
     * showSpinnerHeader runs inside this constructor, before a subclass's own property
     * initializers, so its result must not depend on them.
     */
    init {
        setSupportsHeader(showSpinnerHeader())
    }

    override fun getHeaderLayout(): Int {
        return R.layout.include_spinner_filter
    }

    /**
     * The spinner is wired only on the first bind of a header view, while its adapter is still
     * null, so later rebinds keep the current selection and listener.
     */
    override fun onBindHeaderViewHolder(holder: HeaderViewHolder) {
        val fragment = baseFragment as? UserMyTeamTaskOverviewFragment
        if (fragment != null) {
            val spinnerTeamSelectedPosition = fragment.spinnerTeamSelectedPosition
            val spinner = holder.itemView.findViewById<AppCompatSpinner>(R.id.filters)
            if (spinner.adapter == null) {
                fragment.teamSpinnerAdapter?.notifyContentChanged()
                spinner.adapter = fragment.teamSpinnerAdapter
                spinner.onItemSelectedListener = spinnerItemSelectedListener
                // If this selection fires onItemSelected, the listener sees the stored position
                // again and only records it, so no reload starts.
                spinner.setSelection(spinnerTeamSelectedPosition)
            }

        }
    }

    /**
     * Content holders are created in onCreateCustomContentViewHolder, keyed by the numbers from
     * getContentItemViewType.
     */
    override fun onCreateContentViewHolder(parent: ViewGroup): ViewHolder<MyTeamTaskBaseHolderModel>? {
        return null
    }
    override fun onCreateCustomContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                MyTeamTaskOverviewViewHolder(
                    ListItemMyTeamTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                )
            }
            1 -> {
                StatisticsHeaderViewHolder(
                    ListItemStastisticsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                )
            }
            2 -> {
                StatisticsPersonViewHolder(
                    ListItemStatisticsPersonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                )
            }
            else -> super.onCreateCustomContentViewHolder(parent, viewType)!!
        }
    }

    /**
     * The when has no else branch, so the base model must be sealed with exactly these subtypes; a
     * new subtype needs a number here and a case in onCreateCustomContentViewHolder.
     */
    override fun getContentItemViewType(content: MyTeamTaskBaseHolderModel): Int {
        return when (content) {
            is MyTeamTaskOverviewModel -> 0
            is StatisticsHeaderModel -> 1
            is StatisticsPersonModel -> 2
        }
    }

    /**
     * Header rows get no click listener here; their sort clicks go through the callback given to
     * StatisticsHeaderModel.
     */
    override fun onBindContentViewHolder(holder: ViewHolder<MyTeamTaskBaseHolderModel>, item: MyTeamTaskBaseHolderModel) {
        holder.fillWith(item)
        when (item) {
            is MyTeamTaskOverviewModel -> {
                holder.itemView.setOnClickListener { openTeamTaskOverview(this, item, it) }
            }
            is StatisticsPersonModel -> {
                holder.itemView.setOnClickListener { openPersonStatistics(item, this, it) }
            }
            else -> {}
        }
    }

    /**
     * "DEFAULT_PERSON" selects sorting by the person statistics object's own ordering, not by any
     * single task column.
     */
    var sortTeamTaskId = "DEFAULT_PERSON"
    var sortReversed = false
    /**
     * Any IllegalStateException thrown inside is caught and dropped.
     */
    fun notifySectionsChanged(teamTaskOverview: TeamTaskOverview) {
        try {
            val sections = mutableListOf<AdapterSection<MyTeamTaskBaseHolderModel>>()

            val teamTaskOverviewModels = teamTaskOverview.taskInfoList.map {
                MyTeamTaskOverviewModel(it)
            }

            val teamTasksEnabled = FeatureToggle.TEAM_TASKS_MODULE.isEnabled()
            // The task section is added only when the toggle is on and there is at least one task.
            if (teamTasksEnabled && teamTaskOverviewModels.isNotEmpty()) {
                sections.add(
                    AdapterSection(
                        mContext.getString(R.string.team_tasks_section_allcaps),
                        teamTaskOverviewModels,
                        false,
                    ),
                )
            }

            // Every person's statistics are flattened into one list that each person model
            // receives; two people with three statistics each give six entries.
            val headerStatistics = ArrayList<TeamTaskOverview.TeamPersonTaskStatistics.TeamTaskStatistic>()
            teamTaskOverview.teamPersonTaskStatisticsList.forEach {
                headerStatistics.addAll(it.teamTaskStatisticList)
            }

            val personStatisticsModels = teamTaskOverview.teamPersonTaskStatisticsList.map {
                StatisticsPersonModel(it, headerStatistics)
            }.let { collection ->
                if (sortReversed) {
                    if (sortTeamTaskId == "DEFAULT_PERSON") {
                        // Descending by the natural order of the person statistics themselves.
                        collection.sortedByDescending { it.personStatistics }
                    } else {
                        // A person without a statistic for the sort task id sorts as having no
                        // value.
                        collection.sortedByDescending { it.personStatistics.teamTaskStatisticList.firstOrNull { it.teamTaskId == sortTeamTaskId }?.value }
                    }
                } else {
                    if (sortTeamTaskId == "DEFAULT_PERSON") {
                        collection.sortedBy { it.personStatistics }
                    } else {
                        // Null values compare lower than any value, so in ascending order people
                        // without this task's statistic come first, and in descending order they
                        // come last.
                        collection.sortedBy { it.personStatistics.teamTaskStatisticList.firstOrNull { it.teamTaskId == sortTeamTaskId }?.value }
                    }
                }
            }

            // The header row comes first and the sorted person rows follow. Clicking the current
            // sort column flips the direction. Clicking a new task column sorts it descending, and
            // "DEFAULT_PERSON" sorts ascending. Example: from "DEFAULT_PERSON" ascending, clicking
            // t1 sets t1 reversed; clicking t1 again makes it ascending.
            val models = listOf(
                StatisticsHeaderModel(headerStatisticsList = teamTaskOverview.headerStatisticsList) { clickedTeamTaskId ->
                    if (sortTeamTaskId == clickedTeamTaskId) {
                        sortReversed = !sortReversed
                    } else {
                        sortTeamTaskId = clickedTeamTaskId
                        sortReversed = sortTeamTaskId != "DEFAULT_PERSON"
                    }
                    // Rebuilds from the same overview this header was built from, applying the
                    // updated sort fields.
                    notifySectionsChanged(teamTaskOverview)
                },
            ) + personStatisticsModels
            // With the toggle off, no section is added, so setSections receives an empty list.
            if (teamTasksEnabled) {
                sections.add(
                    AdapterSection(
                        mContext.getString(R.string.my_team_statistics_allcaps),
                        models,
                    ),
                )
            }
            setSections(sections)
        } catch (e: IllegalStateException) {
        }
    }

    private val spinnerItemSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val item = parent.getItemAtPosition(position)
                val team = item as? Team
                (baseFragment as? UserMyTeamTaskOverviewFragment)?.apply {
                    // A reload happens only for a new position that holds a Team, and never for
                    // the first selection of position 0 while the stored position is still -1.
                    // Example: stored 0, the user picks 2, and a reload happens if 2 is within
                    // userTeamList.
                    if (spinnerTeamSelectedPosition != position && (position != 0 || spinnerTeamSelectedPosition != -1) && team != null) {
                        if (teamSpinnerAdapter != null &&
                            teamSpinnerAdapter?.userTeamList != null &&
                            position < teamSpinnerAdapter?.userTeamList?.size!!
                        ) {
                            spinnerTeamSelectedPosition = position
                            publicTeamId = team.publicTeamId
                            // Fetches the overview for the newly chosen team using the adapter's
                            // context.
                            viewModel.getTeamTaskOverviewService(this@MyTeamTaskOverviewAdapter.mContext, publicTeamId, true)
                        }
                    } else {
                        // Records the position without reloading, for example on the first
                        // selection from -1 to 0. When the size check above fails, nothing is
                        // recorded.
                        spinnerTeamSelectedPosition = position
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
}
