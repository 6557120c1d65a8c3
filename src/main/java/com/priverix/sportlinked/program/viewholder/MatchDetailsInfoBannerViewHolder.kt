/*
 * Binds a banner model by writing its title and value into the two banner text views of
 * IncludeBannerBinding; no other view is changed.
 */
package com.priverix.sportlinked.program.viewholder

import com.priverix.sportlinked.databinding.IncludeBannerBinding
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MatchDetailsInfoBannerViewHolder(
    val binding: IncludeBannerBinding,
) : ViewHolder<MatchDetailsInfoBannerHolderModel>(binding.root) {
    override fun fillWith(model: MatchDetailsInfoBannerHolderModel) {
        with(binding) {
            textBannerTitle.text = model.title
            textBannerValue.text = model.value
        }
    }
}
