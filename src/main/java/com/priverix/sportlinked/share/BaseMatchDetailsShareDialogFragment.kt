/*
 * Builds the share sheet for one match. After the base sheet wires its buttons, it sets the
 * heading, fills the header with the match and its start time, and adds the subclass's bottom
 * view. Arguments come from the bundle that a subclass factory fills under the keys in the
 * companion.
 */
package com.priverix.sportlinked.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.priverix.sportlinked.databinding.ItemShareMatchResultHeaderBinding
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.share.viewholder.MatchDetailsShareMatchResultViewHolder
import com.priverix.sportlinked.util.DateUtil
import java.io.Serializable

/**
 * A share picture of one part of a team member's match day: the match with its start time at the
 * top, the part (made by the subclass) at the bottom, under the share title.
 */
abstract class BaseMatchDetailsShareDialogFragment : BaseShareDialogFragment() {

    /**
     * Read lazily on first use, which comes after the arguments are attached; requireArguments
     * throws if the fragment has none.
     */
    protected val programItem: ProgramItemMatch by lazy { argument(KEY_PROGRAM_ITEM) }

    abstract fun createBottomView(inflater: LayoutInflater): View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textHeading.text = shareTitle
        val header = ItemShareMatchResultHeaderBinding.inflate(layoutInflater)
        MatchDetailsShareMatchResultViewHolder(header).fillWith(programItem.match, DateUtil.getFormattedTime(programItem.match.matchDateTime))
        binding.containerShareHeaderContent.addView(header.root)
        binding.containerShareBottomContent.addView(createBottomView(layoutInflater))
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T : Serializable> argument(key: String): T = requireArguments().getSerializable(key) as T

    companion object {
        const val KEY_PROGRAM_ITEM = "programItem"
        const val KEY_FACILITY = "facility"
        const val KEY_IS_HOME = "isHome"
        const val KEY_TASK_OVERVIEW = "taskOverview"
        const val KEY_TASK_INFO = "taskInfo"
    }
}
