/*
 * Binds an assembly-time model to a shared match-details item by putting its title into the title
 * view and its subtitle into the time view.
 */
package com.priverix.sportlinked.share.viewholder

import com.priverix.sportlinked.databinding.ItemShareMatchBottomAssemblyTimeBinding
import com.priverix.sportlinked.share.model.MatchDetailsShareAssemblyTimeModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MatchDetailsShareAssemblyTimeViewHolder(
    val binding: ItemShareMatchBottomAssemblyTimeBinding
) : ViewHolder<MatchDetailsShareAssemblyTimeModel>(binding.root) {

    override fun fillWith(model: MatchDetailsShareAssemblyTimeModel) {
        binding.textAssemblyTimeTitle.text = model.assemblyTimeTitle
        // The time view shows the model's subtitle text.
        binding.textAssemblyTime.text = model.assemblyTimeSubTitle
    }
}
