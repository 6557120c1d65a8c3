/*
 * Binds one player-of-the-match tile: the player's name text and the photo. The photo is handled
 * by an ImageViewHolder wrapped around the included photo view.
 */
package com.priverix.sportlinked.share.viewholder

import com.priverix.sportlinked.databinding.ItemPlayerOfTheMatchPersonBinding
import com.priverix.sportlinked.share.model.PlayerOfTheMatchPersonModel
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class PlayerOfTheMatchPersonViewHolder(
    val binding : ItemPlayerOfTheMatchPersonBinding
) : ViewHolder<PlayerOfTheMatchPersonModel>(binding.root) {

    override fun fillWith(model: PlayerOfTheMatchPersonModel) {
        binding.textPlayerName.text = model.playerName
        // A new ImageViewHolder is created on each fill and used only for this call.
        ImageViewHolder(binding.includePlayerPhoto.imagePersonPhoto).fillWith(model.personImageViewModel)
    }
}
