/*
 * Binds one row of a shared pool-assignment list that shows two teams side by side. Each team has
 * a small club logo and a name whose text color marks whether it is highlighted. The left team is
 * always filled. The right team is optional, and its container is hidden when it is missing.
 */
package com.priverix.sportlinked.share.viewholder

import android.view.View

import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentDoubleBinding
import com.priverix.sportlinked.share.model.DoubleColumnPoolAssignmentItemModel
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class PoolAssignmentShareDoubleItemViewHolder(
    val binding: ItemSharePoolAssignmentDoubleBinding
) : ViewHolder<DoubleColumnPoolAssignmentItemModel>(binding.root) {

    override fun fillWith(model: DoubleColumnPoolAssignmentItemModel) {
        // apply only scopes the block here; the child views are reached through binding, not
        // through the container.
        binding.containerPoolAssignmentLhs.apply {
            ImageViewHolder(binding.imageClubLogoLhs)
                .fillWith(ClubLogoViewModel(club = model.leftTeam.club, isLarge = false))
            binding.textTeamNameLhs
                .also {
                    it.text = model.leftTeam.teamName
                    Util.highlightTextColor(
                        model.isLeftHighlightedTeam,
                        it,
                        itemView.resources
                    )
                }
        }

        binding.containerPoolAssignmentRhs.apply {
            // With no right team the whole right container is set to GONE. The logo is not reset
            // on this path.
            model.rightTeam?.let { rightTeam ->
                this.visibility = View.VISIBLE
                ImageViewHolder(binding.imageClubLogoRhs).fillWith(
                    ClubLogoViewModel(
                        club = rightTeam.club,
                        isLarge = false
                    )
                )
            } ?: run {
                this.visibility = View.GONE
            }
            // This block runs whether or not a right team exists. With none, the name is set to
            // null, which clears the text view, and the highlight color is still applied.
            binding.textTeamNameRhs.also {
                it.text = model.rightTeam?.teamName
                Util.highlightTextColor(
                    model.isRightHighlightedTeam,
                    it,
                    itemView.resources
                )
            }
        }
    }
}
