/*
 * Binds a single-column small pool-assignment row with the same steps as the large variant: logo
 * through ImageViewHolder, then team name text.
 */
package com.priverix.sportlinked.share.viewholder

import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentSingleSmallBinding
import com.priverix.sportlinked.share.model.SingleColumnSmallPoolAssignmentItemModel
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class PoolAssignmentShareSingleSmallItemViewHolder(val binding: ItemSharePoolAssignmentSingleSmallBinding) : ViewHolder<SingleColumnSmallPoolAssignmentItemModel>(binding.root) {
    override fun fillWith(model: SingleColumnSmallPoolAssignmentItemModel) {
        val view = binding.imageClubLogo
        ImageViewHolder(view).fillWith(ClubLogoViewModel(model.club, false))
        binding.textTeamName.run {
            text = model.teamName
            // Util.highlightTextColor gets the highlight flag, the name view and the item's
            // resources on every bind, whether the flag is true or false.
            Util.highlightTextColor(model.isHighlightedTeam, this, itemView.resources)
        }
    }
}
