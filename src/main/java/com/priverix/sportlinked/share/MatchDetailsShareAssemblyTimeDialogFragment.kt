/*
 * Adds the assembly time as the bottom part of the match share picture. It reads the facility and
 * the home flag from the arguments, picks and formats the time, and passes a subtitle and a text
 * to its view holder. Create it through newInstance, because the base class reads every value it
 * needs from the arguments.
 */
package com.priverix.sportlinked.share

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemShareMatchBottomAssemblyTimeBinding
import com.priverix.sportlinked.match.logic.MatchFacility
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.share.model.MatchDetailsShareAssemblyTimeModel
import com.priverix.sportlinked.share.viewholder.MatchDetailsShareAssemblyTimeViewHolder
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.ShareUtil

/**
 * Shares when the team assembles: the assembly time for a home match, the departure time for an
 * away match, a question mark while it is not known.
 */
class MatchDetailsShareAssemblyTimeDialogFragment : BaseMatchDetailsShareDialogFragment() {

    /**
     * Read lazily from the arguments, so it is available only after newInstance has attached them.
     */
    private val facility: MatchFacility by lazy { argument(KEY_FACILITY) }

    override fun getAnalyticsKey() = ShareUtil.AnalyticsKey.TEAM_MANAGER_SHARE_ASSEMBLYTIME

    override fun getShareTitle(): String = getString(R.string.match_details_teammanager_share_matchday_title_allcaps)

    override fun createBottomView(inflater: LayoutInflater): View {
        // A missing home flag counts as home. A null or empty time shows the question-mark string
        // instead of being formatted; for example, an away match whose departure time is "" shows
        // the question mark.
        val time = (if (requireArguments().getBoolean(KEY_IS_HOME, true)) facility.assemblyTime else facility.departureTime)
            ?.takeIf { it.isNotEmpty() }?.let { DateUtil.getFormattedTime(it) } ?: getString(R.string.question_mark)
        val bottom = ItemShareMatchBottomAssemblyTimeBinding.inflate(inflater)
        // The formatted time, or the question mark, is placed into the text string, and the view
        // holder fills the inflated bottom layout before it is returned.
        MatchDetailsShareAssemblyTimeViewHolder(bottom).fillWith(MatchDetailsShareAssemblyTimeModel(
            getString(R.string.match_details_teammanager_share_item_assemblytime_subtitle),
            getString(R.string.match_details_teammanager_share_item_assemblytime_text, time)))
        return bottom.root
    }

    companion object {
        @JvmStatic
        fun newInstance(programItem: ProgramItemMatch, facility: MatchFacility, isHome: Boolean) = MatchDetailsShareAssemblyTimeDialogFragment().apply {
            // The keys match those that the base class and createBottomView read back, so each
            // value must be stored under its companion key.
            arguments = bundleOf(KEY_PROGRAM_ITEM to programItem, KEY_FACILITY to facility, KEY_IS_HOME to isHome)
        }
    }
}
