/*
 * Loads in two steps through a shared view model: refreshImpl asks for the team list, and the
 * userTeamList observer fills the spinner adapter, picks a team and asks for that team's task
 * overview, which the teamTaskOverview observer hands to the adapter. publicTeamId holds the
 * picked team, and the adapter reads it through selectedTeamId each time. Every path ends the
 * refresh: no team to pick, an overview arriving, or a network error. The observers are tied to
 * the view's lifecycle, so they stop with the view while the view model lives on with the
 * fragment.
 */
package com.priverix.sportlinked.user

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.team.logic.Team
import com.priverix.sportlinked.user.adapter.MyTeamTaskOverviewAdapter
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskOverviewViewModel
import com.priverix.sportlinked.util.fragments.BaseFragment
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.fragments.ScrollFragment
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration

/**
 * The my-team tab of the user screen: the tasks of the chosen team and each member's count per
 * task, sortable per column. A spinner above switches between the teams of the user and the
 * children.
 */
class UserMyTeamTaskOverviewFragment : RefreshableSubFragment(), ScrollFragment {
    /**
     * -1 means nothing picked yet; it is raised to 0 before use, so the first team is taken.
     */
    var spinnerTeamSelectedPosition = -1
    var teamSpinnerAdapter: TeamSpinnerAdapter? = null
    var publicTeamId = ""
    /**
     * Made on first use and scoped to this fragment through ViewModelProvider.
     */
    val viewModel: MyTeamTaskOverviewViewModel by lazy {
        ViewModelProvider(this).get(MyTeamTaskOverviewViewModel::class.java)
    }
    /**
     * Set in initUI; reading it before then throws.
     */
    lateinit var adapter: MyTeamTaskOverviewAdapter
    private var recyclerView: RecyclerView? = null

    /**
     * A team of a person of the account.
     */
    class UserChildCompetitionDataElement(val userChildPerspective: UserChildPerspective, val userTeam: Team)

    override fun getRootLayout(): Int = R.layout.fragment_list

    override fun getTitle(): Int = R.string.my_team

    override fun getScrollRecyclerView(): RecyclerView? = recyclerView

    override fun initUI() {
        teamSpinnerAdapter = TeamSpinnerAdapter()
        adapter = object : MyTeamTaskOverviewAdapter(requireContext()) {
            override val baseFragment: BaseFragment get() = this@UserMyTeamTaskOverviewFragment
            // A getter, so the adapter always sees the current publicTeamId rather than the value
            // at creation.
            override val selectedTeamId: String get() = publicTeamId
            override fun showSpinnerHeader(): Boolean = true
        }
        recyclerView = findViewById<RecyclerView>(R.id.list).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
            it.addItemDecoration(StickyHeaderItemDecoration())
        }
        viewModel.userTeamList.observe(viewLifecycleOwner) { teams ->
            teamSpinnerAdapter?.userTeamList = teams
            teamSpinnerAdapter?.notifyContentChanged()
            // Example: position -1 with teams A and B gives A; position 5 with two teams gives
            // null, so nothing is loaded and publicTeamId keeps its old value.
            val selected = teams.getOrNull(spinnerTeamSelectedPosition.coerceAtLeast(0))
            if (selected == null) {
                // With no team there is no overview to wait for, so the refresh ends here.
                doneRefreshing()
            } else {
                publicTeamId = selected.publicTeamId
                viewModel.getTeamTaskOverviewService(requireContext(), publicTeamId)
            }
        }
        viewModel.teamTaskOverview.observe(viewLifecycleOwner) {
            doneRefreshing()
            adapter.notifySectionsChanged(it)
        }
        viewModel.networkError.observe(viewLifecycleOwner) {
            doneRefreshing()
            ErrorDialogUtil.handleNetworkException(requireContext(), it)
        }
        super.initUI()
    }

    override fun refreshImpl(reread: Boolean, activity: Activity) {
        viewModel.getUserTeamList(activity, reread)
    }

    /**
     * The teams to choose from, by name.
     */
    inner class TeamSpinnerAdapter : BaseAdapter() {
        var userTeamList: List<Team>? = null

        fun notifyContentChanged() = notifyDataSetChanged()

        override fun getCount(): Int = userTeamList?.size ?: 0

        /**
         * position must be below getCount, which is 0 while no list is set.
         */
        override fun getItem(position: Int): Team? = userTeamList?.get(position)

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled view is reused and only its text is replaced.
            val view = convertView ?: layoutInflater.inflate(R.layout.list_item_text, parent, false)
            view.findViewById<TextView>(R.id.text).text = getItem(position)?.teamName
            return view
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): UserMyTeamTaskOverviewFragment = UserMyTeamTaskOverviewFragment()
    }
}
