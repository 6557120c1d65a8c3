/*
 * Binds a key and value model into a list item, writing the key through setText and the value by
 * assigning the text property.
 */
package com.priverix.sportlinked.program.viewholder

import com.priverix.sportlinked.databinding.ListItemMatchInfoBinding
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MatchDetailsInfoViewHolder(val binding: ListItemMatchInfoBinding) :
    ViewHolder<MatchDetailsInfoHolderModel>(binding.root) {
    override fun fillWith(model: MatchDetailsInfoHolderModel) {
        binding.run {
            key.setText(model.key)
            value.text = model.value
        }
    }
}
