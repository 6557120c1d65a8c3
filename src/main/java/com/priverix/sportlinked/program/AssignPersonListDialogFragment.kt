/*
 * Shows a list of people in a bottom sheet and assigns the task to whoever is tapped. newInstance
 * puts the task, the task overview and the list choice into arguments, and onCreate reads them
 * back. onCreateView builds the list without anyone getAssignedPersonList reports for this task. A
 * tap sends the assignment through the view model. When the view model's LiveData emits, the value
 * is set as a fragment result on the parent fragment manager and the sheet closes.
 */
package com.priverix.sportlinked.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.priverix.sportlinked.databinding.FragmentListBinding
import com.priverix.sportlinked.databinding.ListItemMyTeamPersonBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.match.logic.MatchTaskAssignment
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.program.viewholder.AssignPersonListViewHolder
import com.priverix.sportlinked.program.viewmodel.AssignPersonListModel
import com.priverix.sportlinked.program.viewmodel.AssignTaskDialogViewModel
import com.priverix.sportlinked.util.getSerializableCompat
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration

/**
 * Picks who takes a task: the current users only, or (for a team manager) every team member who
 * does not hold it yet. The picked person gets the task in its counted status, and the answer of
 * the server goes to the assign-task dialog as its fragment result.
 */
class AssignPersonListDialogFragment : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreate from the arguments, so onCreateView can read them. Reading them earlier
     * throws.
     */
    private lateinit var taskInfo: MatchTeamTaskOverview.TaskInfo
    private lateinit var overview: MatchTeamTaskOverview

    /**
     * Scoped to this fragment, so it outlives configuration changes of this sheet only.
     */
    private val viewModel: AssignTaskDialogViewModel by lazy {
        ViewModelProvider(this).get(AssignTaskDialogViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a missing argument fail here rather than later. newInstance supplies both
        // values.
        taskInfo = requireArguments().getSerializableCompat(ARG_KEY_TASK_INFO, MatchTeamTaskOverview.TaskInfo::class.java)!!
        overview = requireArguments().getSerializableCompat(ARG_KEY_OVERVIEW, MatchTeamTaskOverview::class.java)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentListBinding.inflate(inflater, container, false)
        // counted is the result of getCountedAllowedStatusList for the task's allowed statuses.
        // Its first entry, or null when it is empty, becomes the status of a new assignment.
        val counted = overview.getCountedAllowedStatusList(taskInfo.allowedTaskStatusList)
        // holders is what getAssignedPersonList returns for all team attendees, with the counted
        // statuses and this task's id. Everyone in it is filtered out below.
        val holders = overview.getAssignedPersonList(overview.teamPersonAttendeeList, counted, taskInfo.teamTaskId)
        // Filtering uses membership in holders, which compares with equals. For example, with
        // three attendees of whom one is in holders, two rows show.
        val persons = (if (requireArguments().getBoolean(ARG_KEY_ONLY_CURRENT_USERS)) overview.currentUserList else overview.teamPersonAttendeeList)
            .filter { it !in holders }
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.addItemDecoration(SimpleDividerItemDecoration(requireContext()))
        binding.list.adapter = object : AdvancedRecyclerViewAdapter<AssignPersonListViewHolder, AssignPersonListModel>(false) {
            init {
                // Each row model gets the overview and false for its third argument. The list is
                // built once, so it does not change while the sheet is open.
                sections = listOf(AdapterSection(persons.map { AssignPersonListModel(it, overview, false) }))
            }

            override fun onCreateContentViewHolder(parent: ViewGroup) =
                AssignPersonListViewHolder(ListItemMyTeamPersonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindContentViewHolder(holder: AssignPersonListViewHolder, item: AssignPersonListModel) {
                holder.fillWith(item)
                holder.itemView.setOnClickListener {
                    // The assignment carries the match, the team, the tapped person and the task.
                    // Its status is set after construction to the first counted status, or to null
                    // when counted is empty.
                    viewModel.updateMatchTaskAssignment(requireContext(),
                        MatchTaskAssignment(overview.publicMatchId, overview.publicTeamId, item.assignPerson.personId, taskInfo.teamTaskId)
                            .also { it.status = counted.firstOrNull() })
                }
            }
        }
        // Observed with the view's lifecycle, so the observer is removed when the view is
        // destroyed. The result is stored under AssignTaskDialogFragment's keys.
        viewModel.matchTaskAssignment.observe(viewLifecycleOwner) { assignment ->
            parentFragmentManager.setFragmentResult(AssignTaskDialogFragment.KEY_ASSIGN_PERSON_RESULT,
                bundleOf(AssignTaskDialogFragment.ARG_KEY_ASSIGN_PERSON to assignment))
            // Closes the sheet only after the result has been set.
            dismiss()
        }
        return binding.root
    }

    companion object {
        private const val ARG_KEY_TASK_INFO = "keyTaskInfo"
        private const val ARG_KEY_OVERVIEW = "keyMatchTeamTaskOverview"
        private const val ARG_KEY_ONLY_CURRENT_USERS = "keyOnlyCurrentUsers"
        private const val ARG_KEY_FRAGMENT_TAG = "keyFragmentTag"

        /**
         * onlyCurrentUsers chooses currentUserList instead of all attendees, and fragmentTag may
         * be null. All four values go into the argument Bundle, so they survive when the fragment
         * is recreated.
         */
        @JvmStatic
        fun newInstance(taskInfo: MatchTeamTaskOverview.TaskInfo, overview: MatchTeamTaskOverview, onlyCurrentUsers: Boolean, fragmentTag: String?) =
            AssignPersonListDialogFragment().apply {
                arguments = bundleOf(ARG_KEY_TASK_INFO to taskInfo, ARG_KEY_OVERVIEW to overview,
                    ARG_KEY_ONLY_CURRENT_USERS to onlyCurrentUsers, ARG_KEY_FRAGMENT_TAG to fragmentTag)
            }
    }
}
