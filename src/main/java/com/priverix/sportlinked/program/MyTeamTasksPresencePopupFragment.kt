/*
 * A bottom sheet that reads the attendee and task overview from its arguments in onCreate and
 * builds one section per task through rows. It records each switch or status pick in choices, and
 * on save sends all of them in one MatchTaskAssignments through its view model. When the view
 * model posts the result, it broadcasts a reload to the my-team tab and dismisses itself.
 * Subclasses change only header, tasks and isAbsentFlow, which together decide which rows appear
 * and what a switch means.
 */
package com.priverix.sportlinked.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ListItemSingleTaskBinding
import com.priverix.sportlinked.databinding.ListItemSingleTaskMultiStatusBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.match.logic.MatchTaskAssignment
import com.priverix.sportlinked.match.logic.MatchTaskAssignments
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.program.viewholder.SingleStatusTaskViewHolder
import com.priverix.sportlinked.program.viewholder.SingleTaskMultiStatusViewHolder
import com.priverix.sportlinked.program.viewmodel.MyTeamTaskStatusInfo
import com.priverix.sportlinked.program.viewmodel.MyTeamTasksPopupBaseModel
import com.priverix.sportlinked.program.viewmodel.MyTeamTasksPopupHeaderModel
import com.priverix.sportlinked.program.viewmodel.MyTeamTasksPopupViewModel
import com.priverix.sportlinked.program.viewmodel.SingleStatusTaskModel
import com.priverix.sportlinked.program.viewmodel.SingleTaskMultiStatusModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.getSerializableCompat
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter

/**
 * Asks a team member who just said to be present which of the open team tasks they take on; the
 * choices are sent together with save.
 */
open class MyTeamTasksPresencePopupFragment : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreate from the arguments. header, tasks and the adapter read them, so none of
     * these may run before onCreate.
     */
    protected lateinit var attendee: MatchTeamTaskOverview.TeamPersonAttendee
    protected lateinit var overview: MatchTeamTaskOverview

    /**
     * The status chosen per task id; null takes the person off the task.
     */
    private val choices = mutableMapOf<String, String?>()

    /**
     * Scoped to this dialog; any value its matchTaskAssignments LiveData posts closes the dialog.
     */
    private val viewModel: MyTeamTasksPopupViewModel by lazy {
        ViewModelProvider(this).get(MyTeamTasksPopupViewModel::class.java)
    }

    /**
     * A getter, so it is rebuilt on every read; onCreateView reads it once.
     */
    protected open val header
        get() = MyTeamTasksPopupHeaderModel(Util.getBitmapResourceByIcName(requireContext(), "presence_present_light", null),
            getString(R.string.my_team_tasks_popup_present_title), getString(R.string.my_team_tasks_popup_present_subtitle))

    /**
     * In the present flow, every task in the overview's assignableTaskInfoList gets a row.
     */
    protected open val tasks: List<MatchTeamTaskOverview.TaskInfo>
        get() = overview.assignableTaskInfoList

    protected open val isAbsentFlow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments must be present, as newInstance puts them; otherwise the non-null
        // assertion throws.
        attendee = requireArguments().getSerializableCompat(ARG_KEY_ATTENDEE, MatchTeamTaskOverview.TeamPersonAttendee::class.java)!!
        overview = requireArguments().getSerializableCompat(ARG_KEY_OVERVIEW, MatchTeamTaskOverview::class.java)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_my_team_tasks_popup, container, false)
        header.let {
            view.findViewById<ImageView>(R.id.image_header).setImageBitmap(it.popupHeaderImage)
            view.findViewById<TextView>(R.id.text_title).text = it.popupHeaderTitle
            view.findViewById<TextView>(R.id.text_subtitle).text = it.popupHeaderSubTitle
        }
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter builds its sections once in its init block from tasks, so the rows
            // reflect the overview passed in the arguments and are not reloaded.
            adapter = TasksAdapter()
        }
        view.findViewById<View>(R.id.button_save).setOnClickListener { save() }
        // When the view model posts the saved assignments, the my-team tab of the same match and
        // team is told to reload (as a task change, not a presence change) and the dialog closes.
        viewModel.matchTaskAssignments.observe(viewLifecycleOwner) {
            MatchDetailsMyTeamFragment.sendBroadCastToMatchDetailsMyTeamFragment(requireContext(), overview.publicMatchId, overview.publicTeamId, false)
            dismiss()
        }
        return view
    }

    private fun save() {
        // When nothing was touched, the dialog closes without a request, so no broadcast is sent.
        if (choices.isEmpty()) {
            dismiss()
            return
        }
        // One assignment per entry of choices, all for this attendee. For example, {A to S, B to
        // null} sends task A with status S and task B with a null status.
        viewModel.updateMatchTaskAssignments(requireContext(), MatchTaskAssignments().also { assignments ->
            assignments.matchTaskAssignmentList = choices.map { (teamTaskId, status) ->
                MatchTaskAssignment(overview.publicMatchId, overview.publicTeamId, attendee.personId, teamTaskId).also { it.status = status }
            }
        })
    }

    /**
     * The first counted allowed status of the task, else its default; null when neither exists.
     */
    private fun countedStatus(taskInfo: MatchTeamTaskOverview.TaskInfo) =
        overview.getCountedAllowedStatusList(taskInfo.allowedTaskStatusList).firstOrNull() ?: taskInfo.defaultAllowedStatus

    private fun rows(taskInfo: MatchTeamTaskOverview.TaskInfo): AdapterSection<MyTeamTasksPopupBaseModel> {
        val icon = Util.getBitmapResourceByIcName(requireContext(), taskInfo.taskIcon?.lowercase(), "ic_clipboardcheck")
        // A task gets the multi-status row only outside the absent flow and when the overview
        // reports more than one allowed status with an icon. Each status is listed with the task's
        // lock flag and its current count, and picking one stores it as the choice for that task.
        if (!isAbsentFlow && overview.hasMultipleAllowedStatusWithIcon(taskInfo)) {
            val statuses = overview.getAllowedStatusListWithIcon(taskInfo).map { allowed ->
                MyTeamTaskStatusInfo(allowed.status, Util.getBitmapResourceByIcName(requireContext(), allowed.statusIcon?.lowercase(), "ic_clipboardcheck"),
                    allowed.statusDescription, taskInfo.isLocked, overview.getStatusCount(taskInfo.teamTaskId, allowed.status)) { choices[taskInfo.teamTaskId] = it }
            }
            return AdapterSection(taskInfo.taskTitle, listOf(SingleTaskMultiStatusModel(statuses, null)))
        }
        // Otherwise the task gets one untitled section with a switch row, whose callback receives
        // "TRUE" when the switch is on. In the present flow, on stores the counted status and off
        // drops the pending choice. In the absent flow, off stores null and on drops the choice,
        // so only tasks that are given back are sent.
        return AdapterSection(listOf(SingleStatusTaskModel(taskInfo, icon, taskInfo.taskTitle, isAbsentFlow, isAbsentFlow,
            overview.getRemainingAssignmentForTask(taskInfo)) { active ->
            // In the absent flow a task that is switched on again stays as it was.
            if ((active == "TRUE") == isAbsentFlow) choices.remove(taskInfo.teamTaskId)
            else choices[taskInfo.teamTaskId] = if (active == "TRUE") countedStatus(taskInfo) else null
        }))
    }

    /**
     * Sections are set once in init, from tasks through rows.
     */
    private inner class TasksAdapter : AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, MyTeamTasksPopupBaseModel>(false) {
        init {
            sections = tasks.map { rows(it) }
        }

        /**
         * Switch rows and multi-status rows get different holders; the casts in
         * onBindContentViewHolder rely on this split.
         */
        override fun getContentItemViewType(item: MyTeamTasksPopupBaseModel) = if (item is SingleStatusTaskModel) VIEW_TYPE_SINGLE else VIEW_TYPE_MULTI

        override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? = null

        override fun onCreateCustomContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == VIEW_TYPE_SINGLE) SingleStatusTaskViewHolder(ListItemSingleTaskBinding.inflate(inflater, parent, false))
            else SingleTaskMultiStatusViewHolder(ListItemSingleTaskMultiStatusBinding.inflate(inflater, parent, false))
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, item: MyTeamTasksPopupBaseModel) {
            if (item is SingleStatusTaskModel) (holder as SingleStatusTaskViewHolder).fillWith(item)
            else (holder as SingleTaskMultiStatusViewHolder).fillWith(item as SingleTaskMultiStatusModel)
        }
    }

    companion object {
        private const val VIEW_TYPE_SINGLE = 1
        private const val VIEW_TYPE_MULTI = 2
        /**
         * Public, so subclasses' newInstance functions fill the same keys that onCreate reads.
         */
        const val ARG_KEY_ATTENDEE = "keyAttendee"
        const val ARG_KEY_OVERVIEW = "keyMatchTeamTaskOverview"

        /**
         * Creates the present-flow popup, with the attendee and overview in the arguments that
         * onCreate reads.
         */
        @JvmStatic
        fun newInstance(attendee: MatchTeamTaskOverview.TeamPersonAttendee, overview: MatchTeamTaskOverview) =
            MyTeamTasksPresencePopupFragment().apply { arguments = bundleOf(ARG_KEY_ATTENDEE to attendee, ARG_KEY_OVERVIEW to overview) }
    }
}
