/*
 * Fills the match header of a share picture. The model form writes the two score strings with a
 * spaced dash between them, so scores 3 and 1 show as "3 - 1". It then passes the result details
 * on as the Match to the second form.
 */
package com.priverix.sportlinked.share.viewholder

import com.priverix.sportlinked.databinding.ItemShareMatchResultHeaderBinding
import com.priverix.sportlinked.match.logic.Match
import com.priverix.sportlinked.share.model.MatchDetailsShareMatchResultModel
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.viewholder.ViewHolder

/**
 * The match at the top of a share picture: its date and its teams, with the result between them.
 */
class MatchDetailsShareMatchResultViewHolder(
    val binding: ItemShareMatchResultHeaderBinding
) : ViewHolder<MatchDetailsShareMatchResultModel>(binding.root) {

    override fun fillWith(model: MatchDetailsShareMatchResultModel) = with(model.matchResultDetails) {
        fillWith(this, "$homeTeamScoreString - $awayTeamScoreString")
    }

    /** The match with the given text, such as its result or its start time, between the teams. */
    fun fillWith(match: Match, between: String) {
        // The pattern asks for the weekday name, the day number and the month name, with no year.
        binding.textMatchDate.text = DateUtil.createClientDateString(match.matchDateTime, "EEEE d MMMM")
        binding.textHomeTeam.text = match.homeTeam.teamName
        binding.textResult.text = between
        binding.textAwayTeam.text = match.awayTeam.teamName
    }
}
