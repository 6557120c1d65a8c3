/*
 * Binds one standings row in a shared image: position, club logo, team name, match count and
 * points. Numbers become text with toString, so position 3 with 10 matches and 24 points shows
 * "3", "10" and "24". When the row is flagged, its container gets the background colour and the
 * four text fields get the highlight treatment.
 */
package com.priverix.sportlinked.share.viewholder

import androidx.core.content.res.ResourcesCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemShareTeamStandingsBinding
import com.priverix.sportlinked.share.model.TeamStandingsShareItemModel
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class TeamStandingsShareItemViewHolder(val binding: ItemShareTeamStandingsBinding) : ViewHolder<TeamStandingsShareItemModel>(binding.root) {
    override fun fillWith(model: TeamStandingsShareItemModel) {
        binding.textPosition.text = model.position.toString()
        ImageViewHolder(binding.imageClubLogo).fillWith(ClubLogoViewModel(model.club, false))
        binding.textRankingTeamName.text = model.teamName
        binding.textNrMatches.text = model.totalMatches.toString()
        binding.textNrPoints.text = model.totalPoints.toString()
        // Only flagged rows touch the background. ResourcesCompat.getColor is given a null theme,
        // so the colour resource is resolved without theme attributes.
        if (model.shouldHighlight) {
            binding.containerTeamStanding.run {
                setBackgroundColor(ResourcesCompat.getColor(itemView.resources, R.color.background, null))
            }
        }
        // The same flag goes to Util.highlightTextColor for all four text fields, but the logo
        // image gets no highlight call.
        Util.highlightTextColor(model.shouldHighlight, binding.textPosition, itemView.resources)
        Util.highlightTextColor(model.shouldHighlight, binding.textRankingTeamName, itemView.resources)
        Util.highlightTextColor(model.shouldHighlight, binding.textNrMatches, itemView.resources)
        Util.highlightTextColor(model.shouldHighlight, binding.textNrPoints, itemView.resources)
    }
}
