/*
 * Shows a bottom sheet for one team task of a match, listing who holds the task and letting the
 * user sign up, assign others, remove assignments or lock the task. The task info, the full task
 * overview, a user perspective and a caller tag arrive as arguments and are kept in mutable fields
 * that the inner adapter reads each time it rebuilds its sections. Changes are sent through the
 * view model. Its LiveData results, and results posted by the person-picker dialog under a
 * fragment result key, update the local overview in place, rebuild the adapter and broadcast a
 * refresh to the team's match-details screen.
 */
package com.priverix.sportlinked.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.analytics.AnalyticsLogger
import com.priverix.sportlinked.databinding.AssignPlayerItemBinding
import com.priverix.sportlinked.databinding.AssignTaskDialogFragmentBinding
import com.priverix.sportlinked.databinding.AssignedPlayerItemBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.match.MatchTransportListFragment
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity
import com.priverix.sportlinked.match.logic.MatchTaskAssignment
import com.priverix.sportlinked.match.logic.MatchTeamTaskLock
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview.TaskInfo.TeamTaskId
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview.TeamPersonAttendee.TeamTaskState
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.presence.helper.MatchPresenceFlowMyTeam
import com.priverix.sportlinked.program.viewholder.AssignPlayerViewHolder
import com.priverix.sportlinked.program.viewholder.AssignTaskHeaderViewHolder
import com.priverix.sportlinked.program.viewholder.AssignedPlayerViewHolder
import com.priverix.sportlinked.program.viewmodel.AssignTaskDialogViewModel
import com.priverix.sportlinked.program.viewmodel.AssignTaskHeaderModel
import com.priverix.sportlinked.program.viewmodel.TaskStatusInfo
import com.priverix.sportlinked.program.viewmodel.WarningMessageModel
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.fragments.BaseFragment
import com.priverix.sportlinked.util.getSerializableCompat
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.viewholder.HeaderViewHolder

class AssignTaskDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Created each time the view model reports loading, and dismissed on the next false; it is
     * also dismissed and dropped in onDestroyView so it cannot outlive the view.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Wraps the adapter's header holder and is created on the first header bind; onViewCreated
     * resets it so a recreated view gets a fresh wrapper instead of one bound to old views.
     */
    private var headerViewHolder: AssignTaskHeaderViewHolder? = null
    private var _binding: AssignTaskDialogFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Selected task; replaced by updateDialogWithNewOverviewData, and its isLocked flag is changed
     * in place when a lock update comes back.
     */
    private var taskInfo: MatchTeamTaskOverview.TaskInfo? = null
    /**
     * Changed in place by assignment and lock results, so the adapter rebuilds from this local
     * copy rather than fetching again.
     */
    private var overview: MatchTeamTaskOverview? = null
    private var userChildPerspective: UserChildPerspective? = null
    /**
     * Name of the opening screen; it chooses the analytics title and is passed on to the
     * person-picker dialogs.
     */
    private var fragmentTag: String? = null
    /**
     * Inner adapter, so it reads overview, taskInfo and viewModel straight from this fragment
     * whenever it rebuilds or binds.
     */
    private val adapter = AddTaskInfoAdapter()

    /**
     * Scoped to this fragment, so the same instance survives configuration changes and its
     * LiveData replays the last value to new observers.
     */
    private val viewModel: AssignTaskDialogViewModel by lazy {
        ViewModelProvider(this).get(AssignTaskDialogViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no bundle was set; newInstance writes all keys that are read
        // here.
        overview = requireArguments().getSerializableCompat(ARG_KEY_MATCH_TEAM_TASK_OVERVIEW, MatchTeamTaskOverview::class.java)
        taskInfo = requireArguments().getSerializableCompat(ARG_KEY_TASK_INFO, MatchTeamTaskOverview.TaskInfo::class.java)
        userChildPerspective = ArgsUtil.fromArgs(requireArguments(), UserChildPerspective::class.java)
        fragmentTag = requireArguments().getString(ARG_KEY_FRAGMENT_TAG)

        // Registered in onCreate with the fragment as lifecycle owner, so it stays active across
        // view recreation. The picker dialogs are shown on this same fragment manager, and their
        // results go through the same path as view-model results.
        parentFragmentManager.setFragmentResultListener(KEY_ASSIGN_PERSON_RESULT, this) { _, bundle ->
            val resultMatchTaskAssignment: MatchTaskAssignment? = bundle.getSerializableCompat(ARG_KEY_ASSIGN_PERSON, MatchTaskAssignment::class.java)
            handleAssignmentResult(resultMatchTaskAssignment)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = AssignTaskDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dismissed before super so the window is closed while the view still exists; the binding
        // is cleared only after super so teardown can still reach it.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The comparison ignores case, and a null tag falls through to the match result title.
        val parentScreenTitle = getString(if (fragmentTag.equals("MatchDetailsFragment", ignoreCase = true)) R.string.match_details else R.string.match_result_title)
        // A missing tag is logged as an empty screen name instead of skipping the event.
        AnalyticsLogger.logScreenView(fragmentTag ?: "", parentScreenTitle, taskInfo?.taskTitle)
        headerViewHolder = null
        binding.apply {
            // Local helper captured by the footer's cancel button; it dismisses the whole bottom
            // sheet.
            fun onCancelClick(view: View) {
                this@AssignTaskDialogFragment.dismiss()
            }

            // uppercase() uses an invariant locale, so the title is the same on every device
            // language.
            headerContainer.textHeaderTitle.text = taskInfo?.taskTitle?.uppercase()

            includeFragmentList.list.apply {
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = this@AssignTaskDialogFragment.adapter
                addItemDecoration(SimpleDividerItemDecoration(requireActivity()))
            }
            // First build of the sections, made after the adapter is attached so the list shows
            // content straight away.
            this@AssignTaskDialogFragment.adapter.notifySectionsChanged()

            footerContainer.run {
                // With no task info the lock switch keeps its layout defaults and gets no click
                // listener.
                taskInfo?.run {

                    // The click fires after the switch has flipped, so isChecked is the requested
                    // new state. Local task and overview state change only once the view model
                    // publishes matchTeamTaskLock.
                    fun onLockToggled(view: View) {
                        overview?.run {
                            taskInfo?.run {
                                val isChecked: Boolean = (view as SwitchCompat).isChecked
                                AnalyticsLogger.logUsingToggles(parentScreenTitle, taskTitle, "Taak vastzetten", isChecked)
                                viewModel.updateMatchTeamTaskLock(requireContext(), MatchTeamTaskLock(publicMatchId, publicTeamId, teamTaskId, isChecked))
                            }
                        }
                    }

                    includeLockSwitch.run {
                        // Hidden entirely for tasks that do not offer locking.
                        root.isVisible = taskOptions.hasLockOption
                        includeContainerTaskIcon.imageTaskIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.lock_large))
                        // Starts from the task's current lock flag, so reopening the sheet shows
                        // the stored state.
                        switchLock.isChecked = isLocked
                        switchLock.setOnClickListener { onLockToggled(it) }
                    }
                }
                buttonFooter1.apply {
                    this@AssignTaskDialogFragment.run {

                        // Assumes the parent fragment is a BaseFragment; any other parent makes
                        // the cast throw a ClassCastException on click.
                        fun openTeamOverview(view: View) {
                            overview?.run {
                                taskInfo?.run {
                                    (parentFragment as BaseFragment).openFragment(TeamOverviewForTaskFragment.newInstance(publicTeamId, teamTaskId, taskTitle))
                                }
                            }
                        }

                        setOnClickListener { openTeamOverview(it) }
                        // Looks up the task's icon by name and passes a fallback icon name, which
                        // covers a task without an icon name.
                        val bitmap = Util.getBitmapResourceByIcName(buttonFooter1.context, taskInfo?.taskIcon, "ic_clipboardcheck")
                        setImageEnd(bitmap)
                    }
                }
                buttonFooter2.run {
                    setOnClickListener { onCancelClick(it) }
                }
            }
        }
        // All observers are bound to the view lifecycle, so they stop at onDestroyView and are
        // attached again if the view is recreated.
        viewModel.run {
            matchTaskAssignment.observe(viewLifecycleOwner) { resultMatchTaskAssignment ->
                handleAssignmentResult(resultMatchTaskAssignment)
            }
            // Each network error opens its own dialog that can only be closed with the Close
            // button, because back and outside taps are disabled.
            networkError.observe(viewLifecycleOwner) { error ->
                AlertDialog.Builder(requireContext())
                        .setTitle(R.string.validation_error_title)
                        .setMessage(ErrorDialogUtil.getNetworkErrorText(requireContext(), error))
                        .setPositiveButton(R.string.close) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setCancelable(false)
                        .create()
                        .show()
            }
            // A true value creates a fresh dialog and overwrites the reference, so the next false
            // only dismisses the most recent one.
            isLoading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) {
                    progressDialog = ProgressDialog(requireContext()).apply {
                        setMessage(getString(R.string.loading))
                        setCancelable(false)
                    }.also { it.show() }
                } else {
                    progressDialog?.dismiss()
                }
            }
            // Applies a confirmed lock change to both the selected task and the overview's copy,
            // so header, rows and parent screen agree, then rebuilds and notifies the parent.
            matchTeamTaskLock.observe(viewLifecycleOwner) { calledMatchTeamTaskLock ->
                taskInfo?.isLocked = calledMatchTeamTaskLock.isLocked
                overview?.apply {
                    updateTeamTaskLockStatus(calledMatchTeamTaskLock.teamTaskId, calledMatchTeamTaskLock.isLocked)
                }
                adapter.notifySectionsChanged()
                // The trailing false is passed unchanged to the parent screen's broadcast helper.
                MatchDetailsMyTeamFragment.sendBroadCastToMatchDetailsMyTeamFragment(requireContext(), calledMatchTeamTaskLock.publicMatchId, calledMatchTeamTaskLock.publicTeamId, false)
            }
        }
    }

    /**
     * Shared by the view-model observer and the fragment result listener. A null assignment still
     * rebuilds the list and broadcasts; a null overview does nothing at all.
     */
    private fun handleAssignmentResult(resultMatchTaskAssignment: MatchTaskAssignment?) {
        overview?.run {
            resultMatchTaskAssignment?.run {
                val attendee = getAttendeeForPersonId(personId)
                // A removal sends status null. If the returned assignment also has no status, the
                // attendee gets the task's default status. If taskInfo is null too, null is
                // stored.
                updateStatusForAttendee(attendee, teamTaskId, status ?: taskInfo?.let { getDefaultStatus(it) })
            }
            adapter.notifySectionsChanged()
            MatchDetailsMyTeamFragment.sendBroadCastToMatchDetailsMyTeamFragment(requireContext(), publicMatchId, publicTeamId, false)
        }
    }

    /**
     * Called from outside with a newer overview. It throws NoSuchElementException if no task in
     * that overview has the given id.
     */
    fun updateDialogWithNewOverviewData(updatedMatchTeamTaskOverview: MatchTeamTaskOverview, selectedTeamTaskId: String) {
        this@AssignTaskDialogFragment.overview = updatedMatchTeamTaskOverview
        // The task is taken from the new overview, so the lock and assignment data stay consistent
        // with it.
        this@AssignTaskDialogFragment.taskInfo = updatedMatchTeamTaskOverview.taskInfoList.first { it.teamTaskId == selectedTeamTaskId }
        adapter.notifySectionsChanged()
    }

    /**
     * Builds sections from the fragment's overview and task, and binds a header holding warnings,
     * status toggles and manage and share buttons.
     */
    inner class AddTaskInfoAdapter : AdvancedRecyclerViewAdapter<ViewHolder<AssignTaskBaseModel>, AssignTaskBaseModel>(true) {

        /**
         * Assign and team-manager rows share one layout and holder; separate view types let
         * onBindContentViewHolder give them different click handlers.
         */
        private val viewTypeAssignPlayer = 1
        private val viewTypeTeamManager = 2
        private val viewTypeAssignedPlayer = 3

        /**
         * Rebuilds every section from the current state. With two or more described statuses, the
         * persons are grouped per status. Otherwise an optional assign row comes first, then one
         * section per assigned person. With no overview or task the list becomes empty.
         */
        fun notifySectionsChanged() {
            // Fragment.getString throws IllegalStateException when the fragment is not attached,
            // so a rebuild that runs after detach is dropped by this catch.
            try {
                val newSections = mutableListOf<AdapterSection<AssignTaskBaseModel>>()
                overview?.let { overview ->
                    this@AssignTaskDialogFragment.run {
                        taskInfo?.run {
                            val taskStatuses = allowedTaskStatusList

                            // Only statuses that have a description can become section titles, so
                            // statuses without one are left out of the grouped layout.
                            val taskStatusesWithStatusText = taskStatuses.filter { it.statusDescription != null }

                            // For example, two described statuses A and B give up to two titled
                            // sections A and B; a single described status uses the plain layout.
                            if (taskStatusesWithStatusText.size > 1) {
                                taskStatusesWithStatusText.forEach { taskStatus ->
                                    val assignedPersonList = overview.getAssignedPersonList(overview.teamPersonAttendeeList, listOf(taskStatus.status), teamTaskId)
                                    val assignPersonModelList = assignedPersonList.map { assignedPerson ->
                                        AssignedPlayerModel(assignedPerson, assignedPerson.isCurrentUser, false, teamTaskId)
                                    }
                                    // A status nobody holds adds no section, so no empty headers
                                    // appear.
                                    if (assignPersonModelList.isNotEmpty()) {
                                        newSections.add(
                                                AdapterSection(taskStatus.statusDescription?.uppercase(), assignPersonModelList)
                                        )
                                    }
                                }
                            } else {
                                val countedAllowedStatusList = overview.getCountedAllowedStatusList(taskStatuses)

                                // For example, maxAssignments 3 with one person in a counted
                                // status leaves 2, so an assign row can be shown; with 3 assigned
                                // it is 0 and no row appears.
                                val remainingAssignments = maxAssignments - overview.getAssignedPersonList(overview.teamPersonAttendeeList, countedAllowedStatusList, teamTaskId).size
                                if (remainingAssignments > 0) {
                                    // Tasks with several icon statuses are handled by toggles in
                                    // the header instead of an assign row. The row also needs an
                                    // admin, or a user allowed to assign themselves.
                                    if (!overview.hasMultipleAllowedStatusWithIcon(this@run) && (overview.isTeamAdmin() || overview.currentUsersCanAssignSelf(this@run))) {
                                        val remainingAssignmentForTask = overview.getRemainingAssignmentForTask(this@run)
                                        // A locked task shows a not-possible message. Otherwise a
                                        // positive remaining count, such as 2, fills the remaining
                                        // text, and zero gives an empty message. The count comes
                                        // from the overview and is separate from
                                        // remainingAssignments above.
                                        val remainingMessage: String = if (isLocked) getString(R.string.team_task_assign_not_possible) else if (remainingAssignmentForTask > 0) getString(R.string.team_task_remaining, remainingAssignmentForTask.toString()) else ""
                                        // Admins get the team-manager row, which opens the person
                                        // picker; other users get a sign-up row that assigns
                                        // themselves.
                                        if (overview.isTeamAdmin()) {
                                            listOf(
                                                    AssignPlayerTeamManagerModel(
                                                            getString(R.string.team_task_assign),
                                                            remainingMessage,
                                                            isLocked,
                                                            teamTaskId,
                                                            countedAllowedStatusList.first(),
                                                    )
                                            ).also { assignItemsPlayerTeamManager ->
                                                newSections.add(AdapterSection(assignItemsPlayerTeamManager))
                                            }
                                        } else {
                                            listOf(
                                                    AssignPlayerModel(
                                                            getString(R.string.team_task_subscribe),
                                                            remainingMessage,
                                                            isLocked,
                                                            teamTaskId,
                                                            countedAllowedStatusList.first()
                                                    )
                                            ).also { assignItemsCurrentUser ->
                                                newSections.add(AdapterSection(assignItemsCurrentUser))
                                            }
                                        }
                                    }
                                }

                                // Each assigned person gets a section of their own without a
                                // title, placed after the assign row.
                                val presentAssignedPersonList = overview.getAssignedPersonList(overview.teamPersonAttendeeList, overview.getCountedAllowedStatusList(taskStatuses), teamTaskId)
                                presentAssignedPersonList.forEach { person: MatchTeamTaskOverview.TeamPersonAttendee ->
                                    listOf(
                                            // While unlocked, team managers and the user themselves can remove an assignment
                                            AssignedPlayerModel(person, person.isCurrentUser, isLocked.not() && (person.isCurrentUser || overview.isTeamAdmin()), teamTaskId)
                                    ).also { assignItemsAssignedPlayer ->
                                        newSections.add(AdapterSection(assignItemsAssignedPlayer))
                                    }
                                }

                            }
                        }
                    }
                }
                sections = newSections
            } catch (e: IllegalStateException) {
                // Ignored: the sections are left unchanged
            }
        }

        /**
         * No default content holder is used; every content item has a custom view type handled
         * below.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup?): ViewHolder<AssignTaskBaseModel>? {
            return null
        }

        /**
         * The view type comes from getContentItemViewType, which maps each model class to one of
         * the three constants.
         */
        override fun onCreateCustomContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                viewTypeAssignPlayer -> {
                    val viewBinding: AssignPlayerItemBinding = AssignPlayerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    AssignPlayerViewHolder(viewBinding)
                }

                viewTypeTeamManager -> {
                    val viewBinding: AssignPlayerItemBinding = AssignPlayerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    AssignPlayerViewHolder(viewBinding)
                }

                viewTypeAssignedPlayer -> {
                    val viewBinding: AssignedPlayerItemBinding = AssignedPlayerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    AssignedPlayerViewHolder(viewBinding)
                }

                else -> {
                    // Unknown view types are passed back to the base adapter.
                    super.onCreateCustomContentViewHolder(parent, viewType)
                }
            }
        }

        /**
         * Fills the header each time it is bound from the fragment's current overview and task.
         * Nothing is filled when either is null or there is no logged-in attendee.
         */
        override fun onBindHeaderViewHolder(holder: HeaderViewHolder) {

            // Makes one toggle entry per status that has an icon. Each entry carries its count,
            // the task's lock flag, the status click callback, and whether it matches the given
            // person's current status; a null state selects none.
            fun buildStatusList(currentMatchTeamTaskOverview: MatchTeamTaskOverview, currentTaskInfo: MatchTeamTaskOverview.TaskInfo, loggedInPersonTaskState: TeamTaskState?): List<TaskStatusInfo> {

                fun onShareClick(view: View) {
                    if (currentTaskInfo.teamTaskId == TeamTaskId.TRANSPORT.teamTaskIdValue) {
                        val transportCount = MatchPresenceFlowMyTeam.MyTeamTransportCount(
                                currentMatchTeamTaskOverview.countTransport(MatchTransportStateEntity.Status.DRIVE),
                                currentMatchTeamTaskOverview.countTransport(MatchTransportStateEntity.Status.LIFT),
                                currentMatchTeamTaskOverview.countTransport(MatchTransportStateEntity.Status.SELF)
                        )
                        val args = Bundle(parentFragment?.arguments)
                        args.putAll(ArgsUtil.asBundle(transportCount, MatchPresenceFlowMyTeam.MyTeamTransportCount::class.java))
                        args.putSerializable("shareItem", TeamManagerShareItemMyTeamFragment.TeamManagerShareItem.TRANSPORT)
                        val bottomDialog = TeamManagerShareItemMyTeamFragment()
                        bottomDialog.arguments = args
                        bottomDialog.show(requireActivity().supportFragmentManager, bottomDialog.tag)
                    }
                }

                // A picked status is given to the person whose toggle was tapped.
                fun onStatusClick(personId: String, status: String) {
                    // The status is set on the assignment before it is sent, so the view model
                    // receives the chosen status and the tapped person's id.
                    viewModel.updateMatchTaskAssignment(requireContext(), MatchTaskAssignment(currentMatchTeamTaskOverview.publicMatchId,
                            currentMatchTeamTaskOverview.publicTeamId, personId, currentTaskInfo.teamTaskId).also { it.status = status })
                }

                return currentMatchTeamTaskOverview.getAllowedStatusListWithIcon(currentTaskInfo)
                        .map { taskStatus ->
                            val statusCount: Int = currentMatchTeamTaskOverview.getStatusCount(currentTaskInfo.teamTaskId, taskStatus.status)
                            // Icon names are lower-cased before lookup, with the same fallback
                            // icon name as the footer button.
                            TaskStatusInfo(taskStatus.status, Util.getBitmapResourceByIcName(context, taskStatus.statusIcon?.lowercase(), "ic_clipboardcheck"), taskStatus.statusDescription, loggedInPersonTaskState?.status == taskStatus.status, statusCount, currentTaskInfo.isLocked, ::onStatusClick)
                        }
            }

            // Locked tasks give one of four messages: admin, assigned by a team manager, assigned
            // by the algorithm, or self and empty assignment. Any other assignedBy value gives an
            // empty string. Unlocked tasks warn only for manager or algorithm assignments.
            fun getWarningText(taskInfo: MatchTeamTaskOverview.TaskInfo, loggedInPersonAttendee: MatchTeamTaskOverview.TeamPersonAttendee, loggedInPersonTaskState: TeamTaskState): String {
                return taskInfo.isLocked.let { isLocked ->
                    if (isLocked) {
                        if (loggedInPersonAttendee.hasTeamAdminRights) {
                            getString(R.string.team_task_warning_isteamadmin_locked)
                        } else if (loggedInPersonTaskState.assignedBy == TeamTaskState.AssignedBy.TEAM_MANAGER.assignedByValue) {
                            getString(R.string.team_task_warning_teamadmin_locked)
                        } else if (loggedInPersonTaskState.assignedBy == TeamTaskState.AssignedBy.ALGORITHM.assignedByValue) {
                            getString(R.string.team_task_warning_autoplanner_locked)
                        } else if (loggedInPersonTaskState.assignedBy.isNullOrEmpty() || loggedInPersonTaskState.assignedBy == TeamTaskState.AssignedBy.SELF.assignedByValue) {
                            getString(R.string.team_task_warning_locked)
                        } else ""
                    } else if (loggedInPersonTaskState.assignedBy == TeamTaskState.AssignedBy.TEAM_MANAGER.assignedByValue) {
                        getString(R.string.team_task_warning_teamadmin_unlocked)
                    } else if (loggedInPersonTaskState.assignedBy == TeamTaskState.AssignedBy.ALGORITHM.assignedByValue) {
                        getString(R.string.team_task_warning_autoplanner_unlocked)
                    } else ""
                }
            }

            // Created once per view; later binds reuse the same wrapper.
            if (headerViewHolder == null) {
                headerViewHolder = AssignTaskHeaderViewHolder(holder)
            }
            overview?.run currentOverview@{
                taskInfo?.run currentTaskInfo@{
                    // A locked task shows the lock icon next to the warning, an unlocked one the
                    // user-check icon.
                    val padlock = ResourcesCompat.getDrawable(resources, if (isLocked) R.drawable.ic_lockon else R.drawable.ic_usercheck, null)
                    getLoggedInAttendee()?.run {

                        // Requires the logged-in person to have a state for this task; otherwise
                        // first() throws NoSuchElementException during binding.
                        val loggedInPersonTaskState = teamTaskStateList.first { it.teamTaskId == this@currentTaskInfo.teamTaskId }
                        val warningMessage = getWarningText(this@currentTaskInfo, this, loggedInPersonTaskState)

                        val hasMultipleAllowedStatuses = hasMultipleAllowedStatusWithIcon(this@currentTaskInfo)
                        val currentUsers = getCurrentUserList()
                        val statusLists = mutableListOf<Pair<MatchTeamTaskOverview.TeamPersonAttendee, List<TaskStatusInfo>>>()
                        // Status toggles are built only when the task has several icon statuses;
                        // otherwise the list stays empty.
                        if (hasMultipleAllowedStatuses) {
                            if (currentUsers.size > 1) {
                                // associateBy keeps the last attendee for each personId, so a
                                // person listed twice gets one toggle row. find allows a missing
                                // state, which leaves that row unselected.
                                val genericCurrentUsers = currentUsers.associateBy { it.personId }
                                genericCurrentUsers.forEach {
                                    val genericAttendee = it.value
                                    val loggedPersonTaskState: TeamTaskState? = it.value.teamTaskStateList.find { state -> state.teamTaskId == this@AssignTaskDialogFragment.taskInfo?.teamTaskId }
                                    statusLists.add(Pair(genericAttendee, buildStatusList(this@currentOverview, this@currentTaskInfo, loggedPersonTaskState)))
                                }
                            } else {
                                // With one current user the row uses the logged-in attendee and
                                // the state found above.
                                statusLists.add(Pair(this, buildStatusList(this@currentOverview, this@currentTaskInfo, loggedInPersonTaskState)))
                            }
                        }
                        headerViewHolder?.fillWith(
                                AssignTaskHeaderModel(
                                        this@currentTaskInfo.teamTaskId,
                                        this@currentTaskInfo.adZone,
                                        WarningMessageModel(padlock, warningMessage),
                                        this@currentTaskInfo.taskActionLabel,
                                        statusLists,
                                        hasMultipleAllowedStatuses,
                                        this@currentTaskInfo.taskOptions.hasManageOverview,
                                        this@currentTaskInfo.taskOptions.hasShareOption
                                )
                        )
                        // Buttons are wired after the fill so their visibility and listeners match
                        // the task that was just bound.
                        bindHeaderButtons(holder, this@currentTaskInfo, this@currentOverview)
                    }
                }
            }
        }

        override fun getHeaderLayout(): Int {
            return R.layout.assign_task_header_view
        }

        override fun getSectionHeaderLayout(): Int {
            return R.layout.list_item_header_white
        }

        /**
         * Only the three known model classes get custom types; anything else uses the base
         * adapter's type.
         */
        override fun getContentItemViewType(content: AssignTaskBaseModel): Int {
            return when (content) {
                is AssignPlayerModel -> viewTypeAssignPlayer
                is AssignPlayerTeamManagerModel -> viewTypeTeamManager
                is AssignedPlayerModel -> viewTypeAssignedPlayer
                else -> super.getContentItemViewType(content)
            }
        }

        /**
         * The click listener and clickability are set again on every bind because holders are
         * recycled between items.
         */
        override fun onBindContentViewHolder(holder: ViewHolder<AssignTaskBaseModel>, item: AssignTaskBaseModel) {
            holder.fillWith(item)
            if (item is AssignPlayerModel) {
                val playerHolder = (holder as AssignPlayerViewHolder)
                playerHolder.binding.root.setOnClickListener {
                    onAssignPlayerClick(it, item, holder)
                }
                // Locked items can't be clicked
                playerHolder.binding.root.isClickable = item.isLocked.not()
            } else if (item is AssignPlayerTeamManagerModel) {
                val playerHolder = (holder as AssignPlayerViewHolder)
                playerHolder.binding.root.setOnClickListener {
                    onTeamManagerClick(it)
                }
                // Locked items can't be clicked
                playerHolder.binding.root.isClickable = item.isLocked.not()
            } else if (item is AssignedPlayerModel) {
                val playerHolder = (holder as AssignedPlayerViewHolder)
                // Removing sends the same assignment with status null, and handleAssignmentResult
                // then applies the default status to that person.
                playerHolder.binding.removePersonIcon.setOnClickListener {

                    fun onAssignedPlayerRemoveClick(view: View) {
                        overview?.run {
                            MatchTaskAssignment(
                                    publicMatchId,
                                    publicTeamId,
                                    item.person.personId,
                                    item.teamTaskId).also {
                                it.status = null
                                viewModel.updateMatchTaskAssignment(holder.itemView.context, it)
                            }
                        }
                    }

                    onAssignedPlayerRemoveClick(it)
                }
            }
        }

        private fun bindHeaderButtons(holder: HeaderViewHolder, currentTaskInfo: MatchTeamTaskOverview.TaskInfo, currentMatchTeamTaskOverview: MatchTeamTaskOverview) {
            // The whole button row is hidden when the task offers neither manage nor share.
            val buttonContainer = holder.itemView.findViewById<LinearLayout>(R.id.container_manage_button)
            buttonContainer.isVisible = currentTaskInfo.taskOptions.hasManageOverview || currentTaskInfo.taskOptions.hasShareOption
            holder.itemView.findViewById<ButtonComponent>(R.id.button_manage_team).run {
                isVisible = currentTaskInfo.taskOptions.hasManageOverview
                this@AssignTaskDialogFragment.run {

                    fun onManageClick(view: View) {
                        // Only the transport task opens a screen here. userChildPerspective must
                        // have been passed through newInstance, or the !! throws.
                        if (currentTaskInfo.teamTaskId == TeamTaskId.TRANSPORT.teamTaskIdValue) {
                            (parentFragment as BaseFragment).openFragment(MatchTransportListFragment.newInstance(userChildPerspective!!, currentMatchTeamTaskOverview.publicMatchId, currentMatchTeamTaskOverview.publicTeamId))
                        }
                    }

                    setOnClickListener { view -> onManageClick(view) }
                }
            }
            holder.itemView.findViewById<ButtonComponent>(R.id.button_share).run {
                isVisible = currentTaskInfo.taskOptions.hasShareOption
                this@AssignTaskDialogFragment.run {

                    fun onShareClick(view: View) {
                        if (currentTaskInfo.teamTaskId == TeamTaskId.TRANSPORT.teamTaskIdValue) {
                            // Counts the drivers, the riders getting a lift and those travelling
                            // by themselves, for the share sheet.
                            val transportCount = MatchPresenceFlowMyTeam.MyTeamTransportCount(
                                    currentMatchTeamTaskOverview.countTransport(MatchTransportStateEntity.Status.DRIVE),
                                    currentMatchTeamTaskOverview.countTransport(MatchTransportStateEntity.Status.LIFT),
                                    currentMatchTeamTaskOverview.countTransport(MatchTransportStateEntity.Status.SELF)
                            )
                            // Starts from a copy of the parent's arguments and adds the transport
                            // counts and the share item type.
                            val args = Bundle(parentFragment?.arguments)
                            args.putAll(ArgsUtil.asBundle(transportCount, MatchPresenceFlowMyTeam.MyTeamTransportCount::class.java))
                            args.putSerializable("shareItem", TeamManagerShareItemMyTeamFragment.TeamManagerShareItem.TRANSPORT)
                            val bottomDialog = TeamManagerShareItemMyTeamFragment()
                            bottomDialog.arguments = args
                            // Shown on the activity's fragment manager, so it is not tied to this
                            // bottom sheet's lifecycle.
                            bottomDialog.show(requireActivity().supportFragmentManager, bottomDialog.tag)
                        }
                    }

                    setOnClickListener { view -> onShareClick(view) }
                }
            }
        }

        /**
         * With more than one current user the picker opens in self mode (true) so the user can
         * choose who signs up. Otherwise the logged-in attendee is assigned straight away with the
         * row's counted status. getLoggedInAttendee() must not be null here.
         */
        private fun onAssignPlayerClick(view: View, item: AssignTaskBaseModel, holder: ViewHolder<*>) {
            overview?.run currentOverview@{
                if (this.getCurrentUserList().size > 1) { // if more than 1 person is currently logged in, show AssignPersonListDialogFragment
                    taskInfo?.run {
                        val bottomDialog = AssignPersonListDialogFragment.newInstance(this, this@currentOverview, true, fragmentTag)
                        bottomDialog.show(this@AssignTaskDialogFragment.parentFragmentManager, bottomDialog.tag)
                    }
                } else { // normal player, can just add their own name to the list
                    // Only AssignPlayerModel rows call this handler, so the cast holds.
                    item as AssignPlayerModel
                    val matchTaskAssignment: MatchTaskAssignment = MatchTaskAssignment(publicMatchId, publicTeamId, getLoggedInAttendee()!!.personId, item.teamTaskId)
                    matchTaskAssignment.status = item.countedStatus
                    viewModel.updateMatchTaskAssignment(holder.itemView.context, matchTaskAssignment)
                }

            }
        }

        /**
         * Admins always go through the picker, opened with false as the self flag.
         */
        private fun onTeamManagerClick(view: View) {
            overview?.run currentOverview@{
                taskInfo?.run {
                    AssignPersonListDialogFragment.newInstance(this, this@currentOverview, false, fragmentTag).also { bottomDialog ->
                        bottomDialog.show(parentFragmentManager, bottomDialog.tag)
                    }
                }
            }

        }

    }

    /**
     * The private keys are read only in onCreate; the public keys form the result contract with
     * the person picker.
     */
    companion object {
        private const val ARG_KEY_TASK_INFO = "keyTaskInfo"
        private const val ARG_KEY_MATCH_TEAM_TASK_OVERVIEW = "keyMatchTeamTaskOverview"
        private const val ARG_KEY_FRAGMENT_TAG = "keyFragmentTag"
        /**
         * Result key that the picker uses on the shared fragment manager; onCreate listens for it.
         */
        const val KEY_ASSIGN_PERSON_RESULT = "keyAssignPersonResult"
        const val ARG_KEY_ASSIGN_PERSON = "keyAssignPerson"

        @JvmStatic
        fun newInstance(taskInfo: MatchTeamTaskOverview.TaskInfo, matchTeamTaskOverview: MatchTeamTaskOverview, userChildPerspective: UserChildPerspective, fragmentTag: String) = AssignTaskDialogFragment().apply {
            arguments = bundleOf(
                    ARG_KEY_TASK_INFO to taskInfo,
                    ARG_KEY_MATCH_TEAM_TASK_OVERVIEW to matchTeamTaskOverview,
                    ARG_KEY_FRAGMENT_TAG to fragmentTag).apply {
                // The perspective is merged through ArgsUtil so that ArgsUtil.fromArgs in onCreate
                // can read it back.
                putAll(ArgsUtil.asBundle(userChildPerspective, UserChildPerspective::class.java))
            }
        }
    }
}
