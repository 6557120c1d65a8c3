/*
 * Keeps the my-team tab of one match and team in step with the server. onViewCreated takes the
 * match id, team id and perspective from whichever parent view model exists. refreshImpl then
 * loads the team task overview, the facility and the match together; only when all three arrive
 * are they stored, copied into the arguments and turned into adapter sections. Taps go out to the
 * presence flow, the assign-task dialog and the share menu. They come back as reloads, either from
 * the assignment LiveData or from a local broadcast that carries this match and team id.
 */
package com.priverix.sportlinked.program

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.IncludeListItemMultiStatusTaskBinding
import com.priverix.sportlinked.databinding.ItemMyTeamAssemblyTimeBinding
import com.priverix.sportlinked.databinding.ItemPersonBinding
import com.priverix.sportlinked.match.MatchResultFragment
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity
import com.priverix.sportlinked.match.logic.MatchFacility
import com.priverix.sportlinked.match.logic.MatchTaskAssignment
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.match.service.MatchFacilityService
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService
import com.priverix.sportlinked.match.viewmodel.MatchResultFragmentViewModel
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.presence.helper.MatchPresenceFlowMyTeam
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.program.service.ProgramItemMatchService
import com.priverix.sportlinked.program.viewholder.MatchDetailsMyTeamAssemblyTimeViewHolder
import com.priverix.sportlinked.program.viewholder.MultiStatusTaskViewHolder
import com.priverix.sportlinked.program.viewholder.PersonMyTeamItemViewHolder
import com.priverix.sportlinked.program.viewmodel.AssignTaskDialogViewModel
import com.priverix.sportlinked.program.viewmodel.MatchDetailsBaseMyTeamModel
import com.priverix.sportlinked.program.viewmodel.MultiStatusTaskModel
import com.priverix.sportlinked.program.viewmodel.MyTeamTaskStatusInfo
import com.priverix.sportlinked.program.viewmodel.PersonMyTeamItemPersonModel
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponentSmall
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonStateSmall
import com.priverix.sportlinked.viewholder.HeaderViewHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

/**
 * The my-team tab of a match of the user's team: the user's presence, the assembly time (it opens
 * the user's share menu of the match day), the team tasks with the user's status in each (a task
 * opens its assign dialog) and the team members with their presence and tasks. It reads the match and team from its parent, the match details or the
 * match result.
 */
class MatchDetailsMyTeamFragment : RefreshableSubFragment() {
    /**
     * Empty until onViewCreated fills them from the parent. The receiver and the three requests
     * use these exact values, so a missing team id stays an empty string.
     */
    private var publicMatchId = ""
    private var publicTeamId = ""
    /**
     * These four stay null until the first successful load (perspective until onViewCreated).
     * While the one they need is null, openTask, openShareMenu, changePresence and
     * notifySectionsChanged return without doing anything.
     */
    private var perspective: UserChildPerspective? = null
    private var overview: MatchTeamTaskOverview? = null
    private var facility: MatchFacility? = null
    private var match: ProgramItemMatch? = null
    /**
     * Created once with the fragment and kept when the view is recreated; it reads the fragment's
     * fields each time it rebuilds its sections.
     */
    private val adapter = MyTeamAdapter()

    /**
     * Scoped to this fragment. Each status picked in a task row goes through
     * updateMatchTaskAssignment, and the LiveData observed in onViewCreated turns the answer into
     * a reload.
     */
    private val viewModel: AssignTaskDialogViewModel by lazy {
        ViewModelProvider(this).get(AssignTaskDialogViewModel::class.java)
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime is tied to the
     * fragment, not to its view.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Both ids must match, so a broadcast for the same match but another team is ignored,
            // as is one sent with a null id. The presenceChanged extra is not read here.
            if (intent.getStringExtra(KEY_MATCH_ID) == publicMatchId && intent.getStringExtra(KEY_TEAM_ID) == publicTeamId) {
                refresh(false)
            }
        }
    }

    /**
     * fragment_list provides the RecyclerView with id list that initUI sets up.
     */
    override fun getRootLayout() = R.layout.fragment_list

    override fun getTitle() = R.string.my_team_allcaps

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The match day that is loaded goes into the arguments, which the task dialog's share
        // sheet takes over.
        if (arguments == null) {
            arguments = Bundle()
        }
        // Paired with the unregister call in onDestroy; both use the same receiver instance for
        // the UPDATE_MY_TEAM action.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter(UPDATE_MY_TEAM))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * The parent's type decides which view model holds the ids. A match result parent gives a team
     * id that may be null; any other parent is read through MatchDetailsFragmentViewModel. All
     * three fields are set before super.onViewCreated is called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parent = requireParentFragment()
        if (parent is MatchResultFragment) {
            val resultViewModel = ViewModelProvider(parent).get(MatchResultFragmentViewModel::class.java)
            publicMatchId = resultViewModel.publicMatchId
            publicTeamId = resultViewModel.publicTeamId ?: ""
            perspective = resultViewModel.userChildPerspective
        } else {
            val detailsViewModel = ViewModelProvider(parent).get(MatchDetailsFragmentViewModel::class.java)
            publicMatchId = detailsViewModel.match.match.publicMatchId
            publicTeamId = detailsViewModel.publicTeamId
            perspective = detailsViewModel.userChildPerspective
        }
        // Any value posted by the assignment view model reloads the tab. The observer is bound to
        // viewLifecycleOwner, so a recreated view subscribes again. Because LiveData hands a new
        // observer its latest value, the tab then reloads at once if an assignment was posted
        // before.
        viewModel.matchTaskAssignment.observe(viewLifecycleOwner) { refresh(false) }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initUI() {
        // The layout manager, divider and adapter are attached before super.initUI runs.
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            adapter = this@MatchDetailsMyTeamFragment.adapter
        }
        super.initUI()
    }

    override fun refreshImpl(reread: Boolean, activity: Activity) {
        // One API caller, built from the activity and the reread flag, serves all three services.
        val retrofit = HttpApiCallerFactory.entity(activity, reread)
        // Single.zip subscribes to the three requests and emits one Triple only when every one of
        // them succeeds. If any fails, the zip ends with an error and onDone is not reached, so
        // the fields keep the results of the previous load. The work runs on the io scheduler and
        // the result is handled on the main thread, where the adapter is touched.
        Single.zip(
            retrofit.create(MatchTeamTaskOverviewService::class.java).getMatchTeamTaskOverview(publicMatchId, publicTeamId),
            retrofit.create(MatchFacilityService::class.java).getMatchFacility(publicMatchId),
            retrofit.create(ProgramItemMatchService::class.java).getProgramItemMatch(publicMatchId),
            Function3 { overview: MatchTeamTaskOverview, facility: MatchFacility, match: ProgramItemMatch -> Triple(overview, facility, match) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter<Triple<MatchTeamTaskOverview, MatchFacility, ProgramItemMatch>>())
            .subscribe(object : BaseObserver<Triple<MatchTeamTaskOverview, MatchFacility, ProgramItemMatch>>() {
                override fun getContextForObserver(): Context = activity

                override fun onBeforeCallback() = doneRefreshing()

                override fun onDone(result: Triple<MatchTeamTaskOverview, MatchFacility, ProgramItemMatch>) {
                    // All three are assigned before notifySectionsChanged, which reads them
                    // through assemblyTime and taskModel.
                    overview = result.first
                    facility = result.second
                    match = result.third
                    // Each load writes its values over those of the previous load under the same
                    // keys. isHome compares the match's home team with this tab's team id: with
                    // home team T1 and tab team T1 it is true, with tab team T2 it is false.
                    requireArguments().apply {
                        putAll(ArgsUtil.asBundle(result.third, ProgramItemMatch::class.java))
                        putAll(ArgsUtil.asBundle(result.second, MatchFacility::class.java))
                        perspective?.let { putAll(ArgsUtil.asBundle(it, UserChildPerspective::class.java)) }
                        putBoolean("isHome", result.third.match.homeTeam.publicTeamId == publicTeamId)
                    }
                    adapter.notifySectionsChanged()
                }
            })
    }

    /**
     * A home team shows the facility's assembly time and an away team its departure time; home is
     * decided against the overview's team id. With a time, the row's flag is true and its title is
     * the facility name, or empty when no facility is loaded. Without a time, the flag is false
     * and the title is the no-assembly-time string. The match date is empty until the match is
     * loaded.
     */
    private fun assemblyTime(overview: MatchTeamTaskOverview): MyAssemblyTime {
        val isHome = match?.match?.homeTeam?.publicTeamId == overview.publicTeamId
        val time = if (isHome) facility?.assemblyTime else facility?.departureTime
        return MyAssemblyTime(
            AppCompatResources.getDrawable(requireContext(), R.drawable.match_homefeed)!!,
            time != null,
            getString(R.string.match_details_teammanager_share_item_assemblytime_subtitle),
            if (time != null) facility?.facilityName ?: "" else getString(R.string.no_assembly_time),
            time,
            match?.match?.matchDateTime ?: ""
        )
    }

    private fun taskModel(overview: MatchTeamTaskOverview, attendee: MatchTeamTaskOverview.TeamPersonAttendee, taskInfo: MatchTeamTaskOverview.TaskInfo): MultiStatusTaskModel {
        // The attendee's own state for this task wins, then the task's default allowed status,
        // then an empty string when neither exists.
        val status = attendee.teamTaskStateList.find { it.teamTaskId == taskInfo.teamTaskId }?.status ?: taskInfo.defaultAllowedStatus ?: ""
        // One entry per allowed status with an icon, each carrying the task's lock flag and how
        // many people hold that status. Picking one sends an assignment for this attendee with the
        // chosen status. The answer comes back through the view model's LiveData as a reload.
        val statusInfoList = overview.getAllowedStatusListWithIcon(taskInfo).map { allowedStatus ->
            MyTeamTaskStatusInfo(
                allowedStatus.status,
                Util.getBitmapResourceByIcName(requireContext(), allowedStatus.statusIcon?.lowercase(), "ic_clipboardcheck"),
                allowedStatus.statusDescription,
                taskInfo.isLocked,
                overview.getStatusCount(taskInfo.teamTaskId, allowedStatus.status)
            ) { chosen ->
                viewModel.updateMatchTaskAssignment(requireContext(),
                    MatchTaskAssignment(publicMatchId, publicTeamId, attendee.personId, taskInfo.teamTaskId).also { it.status = chosen })
            }
        }
        // The task icon is looked up by its lower-cased name, with ic_clipboardcheck passed as the
        // fallback name. The last argument is the overview's getRemainingAssignmentForTask value.
        return MultiStatusTaskModel(taskInfo, Util.getBitmapResourceByIcName(requireContext(), taskInfo.taskIcon?.lowercase(), "ic_clipboardcheck"),
            taskInfo.taskTitle, status, statusInfoList, overview.getRemainingAssignmentForTask(taskInfo))
    }

    private fun openTask(taskInfo: MatchTeamTaskOverview.TaskInfo) {
        // Needs a loaded overview and a perspective. The dialog is shown as a child of this
        // fragment and receives the parent fragment's simple class name.
        val overview = overview ?: return
        val perspective = perspective ?: return
        AssignTaskDialogFragment.newInstance(taskInfo, overview, perspective, requireParentFragment().javaClass.simpleName)
            .show(childFragmentManager, null)
    }

    /**
     * The user's share menu of the match day: match, assembly time, attendance and transport.
     */
    private fun openShareMenu() {
        // Only match and overview are required; the facility keys are left out when it is null.
        // Unlike refreshImpl, isHome here compares against the overview's team id.
        val overview = overview ?: return
        val match = match ?: return
        val facility = facility
        openFragment(MatchDetailsTeamMemberShareFragment().apply {
            arguments = Bundle().apply {
                putAll(ArgsUtil.asBundle(match, ProgramItemMatch::class.java))
                putAll(ArgsUtil.asBundle(overview, MatchTeamTaskOverview::class.java))
                facility?.let { putAll(ArgsUtil.asBundle(it, MatchFacility::class.java)) }
                putBoolean("isHome", match.match.homeTeam.publicTeamId == overview.publicTeamId)
            }
        })
    }

    private fun changePresence(status: MatchPresenceStateEntity.Status) {
        // Nothing happens before the first load or when the logged-in user is not an attendee of
        // the team. Otherwise MatchPresenceFlowMyTeam runs with this fragment for the chosen
        // status.
        val overview = overview ?: return
        val attendee = overview.loggedInAttendee ?: return
        MatchPresenceFlowMyTeam(publicMatchId, publicTeamId, overview, attendee, status).execute(this)
    }

    inner class MyTeamAdapter : AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, MatchDetailsBaseMyTeamModel>(true) {

        /**
         * Returns before the first load, so the list stays empty until then. Sections come in this
         * order: an untitled section holding only the assembly row, the tasks section only when
         * the logged-in user is an attendee, then the members section. For a user outside the
         * team, with three tasks and ten members, this gives two sections: one assembly row and
         * ten person rows. isScrolling is taken at the moment the sections are built.
         */
        fun notifySectionsChanged() {
            val overview = overview ?: return
            val sections = mutableListOf<AdapterSection<MatchDetailsBaseMyTeamModel>>(AdapterSection(listOf(assemblyTime(overview))))
            overview.loggedInAttendee?.let { attendee ->
                sections.add(AdapterSection(getString(R.string.team_tasks_section_allcaps), overview.taskInfoList.map { taskModel(overview, attendee, it) }))
            }
            sections.add(AdapterSection(getString(R.string.team_members_allcaps),
                overview.teamPersonAttendeeList.map { PersonMyTeamItemPersonModel(overview, it, isScrolling) }))
            setSections(sections)
        }

        override fun getHeaderLayout() = R.layout.include_my_team_presence_status

        /**
         * A button shows as selected only when the logged-in attendee's presence status equals its
         * own; with no attendee or no state, all three are unselected. The icon is loaded by the
         * drawable's resource entry name. A tap starts changePresence with that button's status.
         */
        override fun onBindHeaderViewHolder(holder: HeaderViewHolder) {
            val status = overview?.loggedInAttendee?.matchPresenceState?.status
            listOf(
                Triple(R.id.toggle_button_present, MatchPresenceStateEntity.Status.PRESENT, R.drawable.presence_present_light),
                Triple(R.id.toggle_button_reserve, MatchPresenceStateEntity.Status.RESERVE, R.drawable.presence_reserve_light),
                Triple(R.id.toggle_button_absent, MatchPresenceStateEntity.Status.ABSENT, R.drawable.presence_absent_light)
            ).forEach { (id, buttonStatus, icon) ->
                holder.itemView.findViewById<ToggleButtonComponentSmall>(id).apply {
                    toggleButtonState = if (status == buttonStatus) ToggleButtonStateSmall.SELECTED else ToggleButtonStateSmall.UNSELECTED
                    toggleButtonImage = Util.getBitmapResourceByIcName(context, resources.getResourceEntryName(icon), null)
                    setOnClickListener { changePresence(buttonStatus) }
                }
            }
        }

        /**
         * Every model other than the assembly row and the task rows is laid out as a person row.
         */
        override fun getContentItemViewType(item: MatchDetailsBaseMyTeamModel) = when (item) {
            is MyAssemblyTime -> VIEW_TYPE_ASSEMBLY_TIME
            is MultiStatusTaskModel -> VIEW_TYPE_TASK
            else -> VIEW_TYPE_PERSON
        }

        /**
         * Returns null because rows are made by onCreateCustomContentViewHolder from the view type
         * chosen above.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? = null

        override fun onCreateCustomContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                VIEW_TYPE_ASSEMBLY_TIME -> MatchDetailsMyTeamAssemblyTimeViewHolder(ItemMyTeamAssemblyTimeBinding.inflate(inflater, parent, false))
                VIEW_TYPE_TASK -> MultiStatusTaskViewHolder(IncludeListItemMultiStatusTaskBinding.inflate(inflater, parent, false))
                else -> PersonMyTeamItemViewHolder(ItemPersonBinding.inflate(inflater, parent, false))
            }
        }

        /**
         * The casts rely on getContentItemViewType and onCreateCustomContentViewHolder pairing
         * each model with its holder. Click listeners are set again on every bind, so a recycled
         * row opens the item it now shows; person rows get none here.
         */
        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, item: MatchDetailsBaseMyTeamModel) {
            when (item) {
                is MyAssemblyTime -> {
                    (holder as MatchDetailsMyTeamAssemblyTimeViewHolder).fillWith(item)
                    holder.itemView.setOnClickListener { openShareMenu() }
                }
                is MultiStatusTaskModel -> {
                    (holder as MultiStatusTaskViewHolder).fillWith(item)
                    holder.itemView.setOnClickListener { openTask(item.currentTaskInfo) }
                }
                is PersonMyTeamItemPersonModel -> (holder as PersonMyTeamItemViewHolder).fillWith(item)
            }
        }
    }

    companion object {
        /**
         * View type ids for the three row kinds; they only need to differ from one another.
         */
        private const val VIEW_TYPE_ASSEMBLY_TIME = 1
        private const val VIEW_TYPE_TASK = 2
        private const val VIEW_TYPE_PERSON = 3
        /**
         * The action and extra keys are shared by sendBroadCastToMatchDetailsMyTeamFragment and
         * the receiver.
         */
        private const val UPDATE_MY_TEAM = "didUpdateMyTeam"
        private const val KEY_MATCH_ID = "publicMatchId"
        private const val KEY_TEAM_ID = "publicTeamId"

        /**
         * Tells the my-team tab of the match and team to load again; presenceChanged tells that the
         * user's presence, not a task, changed.
         */
        @JvmStatic
        fun sendBroadCastToMatchDetailsMyTeamFragment(context: Context?, publicMatchId: String?, publicTeamId: String?, presenceChanged: Boolean) {
            // Without a context nothing is sent. The intent also carries presenceChanged, though
            // the receiver in this class reads only the two ids.
            context ?: return
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(UPDATE_MY_TEAM)
                .putExtra(KEY_MATCH_ID, publicMatchId).putExtra(KEY_TEAM_ID, publicTeamId).putExtra("presenceChanged", presenceChanged))
        }
    }
}
