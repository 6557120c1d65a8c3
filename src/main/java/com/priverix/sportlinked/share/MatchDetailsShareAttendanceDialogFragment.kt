/*
 * Builds the bottom part of the attendance share picture from the task overview passed in through
 * newInstance. createBottomView inflates the layout, counts the attendees for each of three
 * presence statuses and hands the title, icons, counts and labels in a fixed order to the view
 * holder. The lazy taskOverview is first read during that call, so the arguments must be set
 * before the view is built.
 */
package com.priverix.sportlinked.share

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemShareMatchBottomAttendanceTransportStatusBinding
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.share.model.MatchDetailsShareAttendanceModel
import com.priverix.sportlinked.share.viewholder.MatchDetailsShareAttendanceViewHolder
import com.priverix.sportlinked.util.ShareUtil

/**
 * Shares how many of the team are present, reserve and absent.
 */
class MatchDetailsShareAttendanceDialogFragment : BaseMatchDetailsShareDialogFragment() {

    /**
     * Read from the arguments on first use, then kept for the life of the fragment.
     */
    private val taskOverview: MatchTeamTaskOverview by lazy { argument(KEY_TASK_OVERVIEW) }

    override fun getAnalyticsKey() = ShareUtil.AnalyticsKey.TEAM_MANAGER_SHARE_PRESENCE

    override fun getShareTitle(): String = getString(R.string.match_details_teammanager_share_present_title_allcaps)

    /**
     * An attendee without a presence state gives null here, which never equals a status, so it
     * lands in no count: three present, one absent and one unset give counts of 3, 0 and 1.
     */
    private fun count(status: MatchPresenceStateEntity.Status) =
        taskOverview.teamPersonAttendeeList.count { it.matchPresenceState?.status == status }

    /**
     * No theme is passed, and the result may be null, which the model's Drawable? fields accept.
     */
    private fun image(drawable: Int) = ResourcesCompat.getDrawable(resources, drawable, null)

    override fun createBottomView(inflater: LayoutInflater): View {
        val bottom = ItemShareMatchBottomAttendanceTransportStatusBinding.inflate(inflater)
        MatchDetailsShareAttendanceViewHolder(bottom).fillWith(MatchDetailsShareAttendanceModel(
            getString(R.string.match_presence_teammanager_allcaps),
            image(R.drawable.presence_present_light), count(MatchPresenceStateEntity.Status.PRESENT), getString(R.string.match_presence_present),
            image(R.drawable.presence_reserve_light), count(MatchPresenceStateEntity.Status.RESERVE), getString(R.string.match_presence_reserve),
            image(R.drawable.presence_absent_light), count(MatchPresenceStateEntity.Status.ABSENT), getString(R.string.match_presence_absent)))
        return bottom.root
    }

    companion object {
        @JvmStatic
        fun newInstance(programItem: ProgramItemMatch, taskOverview: MatchTeamTaskOverview) = MatchDetailsShareAttendanceDialogFragment().apply {
            arguments = bundleOf(KEY_PROGRAM_ITEM to programItem, KEY_TASK_OVERVIEW to taskOverview)
        }
    }
}
