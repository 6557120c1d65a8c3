/*
 * Binds the overflow tile of the player-of-the-match row, showing how many players were left out
 * and a title.
 */
package com.priverix.sportlinked.share.viewholder

import com.priverix.sportlinked.databinding.ItemPlayerOfTheMatchRemainingPlayersBinding
import com.priverix.sportlinked.share.model.PlayerOfTheMatchRemainingPlayersModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class PlayerOfTheMatchRemainingPlayersViewHolder(
    val binding : ItemPlayerOfTheMatchRemainingPlayersBinding
) : ViewHolder<PlayerOfTheMatchRemainingPlayersModel>(binding.root) {

    override fun fillWith(model: PlayerOfTheMatchRemainingPlayersModel) {
        // The prefix is built in code, so a remainingPlayerCount of 2 reads "+ 2".
        binding.includePlayerRemainingCount.textValue.text = "+ " + model.remainingPlayerCount
        binding.textPlayerName.text = model.remainingPlayerTitle
    }
}
