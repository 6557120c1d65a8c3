/*
 * Fills the club colours section with the club logo and a row each for shirt, shorts and socks. A
 * row is hidden when its text is null or empty; otherwise it gets a fixed drawable and that text.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import android.view.ViewGroup
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ClubColorsSectionBinding
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MatchDetailsClubColorsViewHolder(
    val binding: ClubColorsSectionBinding,
) : ViewHolder<MatchDetailsInfoClubColorsHolderModel>(binding.root) {
    override fun fillWith(model: MatchDetailsInfoClubColorsHolderModel) {
        with(binding) {
            // The logo is made visible on every bind, whatever state the recycled view was left
            // in.
            imageClubLogo.visibility = View.VISIBLE
            ImageViewHolder(imageClubLogo).fillWith(
                ClubLogoViewModel(
                    model.club,
                    false
                )
            )
            // Sets a left margin of 12 pixels. The params are assigned back to the view so that
            // the change is applied to the layout.
            val params = layoutClubColors.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(12, 0, 0, 0)
            layoutClubColors.layoutParams = params

            with(includeShirtOutfit) {
                // Null or "" hides the whole shirt row; any other text shows it with the shirt
                // drawable.
                if (model.shirt.isNullOrEmpty()) {
                    root.visibility = View.GONE
                } else {
                    root.visibility = View.VISIBLE
                    imageOutfit.setBackgroundResource(R.drawable.ic_shirt)
                    textOutfit.text = model.shirt
                }
            }
            with(includeShortsOutfit) {
                if (model.shorts.isNullOrEmpty()) {
                    root.visibility = View.GONE
                } else {
                    root.visibility = View.VISIBLE
                    imageOutfit.setBackgroundResource(R.drawable.ic_shorts)
                    textOutfit.text = model.shorts
                }
            }
            // The stocking text is shown next to the socks drawable.
            with(includeStockingOutfit) {
                if (model.stocking.isNullOrEmpty()) {
                    root.visibility = View.GONE
                } else {
                    root.visibility = View.VISIBLE
                    imageOutfit.setBackgroundResource(R.drawable.ic_socks)
                    textOutfit.text = model.stocking
                }
            }
        }
    }
}
