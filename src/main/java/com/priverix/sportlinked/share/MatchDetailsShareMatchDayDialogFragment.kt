/*
 * Builds the bottom part of the location share picture from a MatchFacility passed in through
 * newInstance. createBottomView reads the facility lazily from the arguments, builds a subtitle
 * from its address and city, and fills the facility view holder with the facility name and that
 * subtitle.
 */
package com.priverix.sportlinked.share

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemShareMatchBottomFacilityBinding
import com.priverix.sportlinked.match.logic.MatchFacility
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.share.model.MatchDetailsShareFacilityModel
import com.priverix.sportlinked.share.viewholder.MatchDetailsShareFacilityViewHolder
import com.priverix.sportlinked.util.ShareUtil
import unnamed.AddressLineFilter

/**
 * Shares where the match is played: the facility's name with its address and city below.
 */
class MatchDetailsShareMatchDayDialogFragment : BaseMatchDetailsShareDialogFragment() {

    private val facility: MatchFacility by lazy { argument(KEY_FACILITY) }

    override fun getAnalyticsKey() = ShareUtil.AnalyticsKey.TEAM_MANAGER_SHARE_LOCATION

    override fun getShareTitle(): String = getString(R.string.match_details_teammanager_share_matchday_title_allcaps)

    override fun createBottomView(inflater: LayoutInflater): View {
        val bottom = ItemShareMatchBottomFacilityBinding.inflate(inflater)
        // The address comes before the city, and only lines that AddressLineFilter's test accepts
        // are kept, joined by a newline. Two accepted lines become two text lines, a single line
        // stands alone with no newline, and none gives an empty string.
        val subtitle = listOf(facility.address, facility.city).filter(AddressLineFilter()::test).joinToString("\n")
        MatchDetailsShareFacilityViewHolder(bottom).fillWith(MatchDetailsShareFacilityModel(facility.facilityName, subtitle))
        return bottom.root
    }

    companion object {
        @JvmStatic
        fun newInstance(programItem: ProgramItemMatch, facility: MatchFacility) = MatchDetailsShareMatchDayDialogFragment().apply {
            arguments = bundleOf(KEY_PROGRAM_ITEM to programItem, KEY_FACILITY to facility)
        }
    }
}
