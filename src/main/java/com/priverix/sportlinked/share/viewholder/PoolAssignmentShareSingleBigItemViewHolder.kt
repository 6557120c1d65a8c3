/*
 * Binds a single-column large pool-assignment row: the club logo goes through ImageViewHolder with
 * a ClubLogoViewModel built with false as its second argument, and the team name is shown.
 */
package com.priverix.sportlinked.share.viewholder

import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentSingleBigBinding
import com.priverix.sportlinked.share.model.SingleColumnBigPoolAssignmentItemModel
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class PoolAssignmentShareSingleBigItemViewHolder(val binding: ItemSharePoolAssignmentSingleBigBinding) : ViewHolder<SingleColumnBigPoolAssignmentItemModel>(binding.root) {
    override fun fillWith(model: SingleColumnBigPoolAssignmentItemModel) {
        val view = binding.imageClubLogo
        ImageViewHolder(view).fillWith(ClubLogoViewModel(model.club, false))
        binding.textTeamName.run {
            text = model.teamName
            // The flag is passed on every bind, false included, so Util.highlightTextColor
            // receives both states.
            Util.highlightTextColor(model.isHighlightedTeam, this, itemView.resources)
        }
    }
}
