/*
 * Binds a facility model to a shared match-details item, showing the facility name as the title
 * and the model's subtitle beneath it.
 */
package com.priverix.sportlinked.share.viewholder

import com.priverix.sportlinked.databinding.ItemShareMatchBottomFacilityBinding
import com.priverix.sportlinked.share.model.MatchDetailsShareFacilityModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MatchDetailsShareFacilityViewHolder(
    val binding: ItemShareMatchBottomFacilityBinding
) : ViewHolder<MatchDetailsShareFacilityModel>(binding.root) {

    override fun fillWith(model: MatchDetailsShareFacilityModel) {
        binding.textFacilityTitle.text = model.facilityName
        binding.textFacilitySubtitle.text = model.facilitySubTitle
    }
}
