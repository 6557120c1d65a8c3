/*
 * Binds one row of a shared pool-assignment image that has a team on the left and a free-text
 * "more" label on the right. The left team is optional: when it is null, the logo is not touched
 * and the name text is set to null.
 */
package com.priverix.sportlinked.share.viewholder

import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentDoubleMoreBinding
import com.priverix.sportlinked.share.model.DoubleColumnMorePoolAssignmentItemModel
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class PoolAssignmentShareDoubleMoreItemViewHolder(val binding: ItemSharePoolAssignmentDoubleMoreBinding) : ViewHolder<DoubleColumnMorePoolAssignmentItemModel>(binding.root) {
    override fun fillWith(model: DoubleColumnMorePoolAssignmentItemModel) {
        // Left
        binding.containerPoolAssignmentLhs.run {
            // Inside this block, this is the left team, so this.club is that team's club; the
            // whole block is skipped when leftTeam is null.
            model.leftTeam?.run {
                ImageViewHolder(binding.imageClubLogoLhs).fillWith(ClubLogoViewModel(this.club, false))
            }
            binding.textTeamNameLhs.run {
                text = model.leftTeam?.teamName
                Util.highlightTextColor(model.isLeftHighlightedTeam, this, itemView.resources)
            }
        }

        // Right
        binding.textMoreRhs.text = model.moreText

    }
}
