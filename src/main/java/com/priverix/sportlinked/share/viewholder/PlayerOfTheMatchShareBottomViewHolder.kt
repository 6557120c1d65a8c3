/*
 * Builds the player-of-the-match section of a share image: an uppercased title and a row of player
 * tiles created at fill time. fillWith sets the title, then hands the list to addPlayerViews. That
 * method inflates one person view holder per shown player and, when the list is too long, one
 * remaining-players tile. Tiles are added straight into the container rather than through an
 * adapter, so each fill rebuilds the row.
 */
package com.priverix.sportlinked.share.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemPlayerOfTheMatchPersonBinding
import com.priverix.sportlinked.databinding.ItemPlayerOfTheMatchRemainingPlayersBinding
import com.priverix.sportlinked.databinding.ItemPlayerOfTheMatchShareBottomBinding
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel
import com.priverix.sportlinked.share.model.PlayerOfTheMatchPersonModel
import com.priverix.sportlinked.share.model.PlayerOfTheMatchRemainingPlayersModel
import com.priverix.sportlinked.share.model.PlayerOfTheMatchShareBottomModelModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class PlayerOfTheMatchShareBottomViewHolder(
    private val binding : ItemPlayerOfTheMatchShareBottomBinding
) : ViewHolder<PlayerOfTheMatchShareBottomModelModel>(binding.root) {

    override fun fillWith(model: PlayerOfTheMatchShareBottomModelModel) {
        // uppercase() with no locale uses the root locale, so the casing does not follow the
        // device language.
        binding.textTitle.text = model.playerOfTheMatchTitle.uppercase()
        addPlayerViews(model.personImageViewModelList)
    }

    // Shows up to four players; with more, three players plus a "more players" item
    fun addPlayerViews(personImageViewModelList: List<PersonImageViewModel>) {
        // The container is cleared first, so each call shows only the given players. An
        // empty list leaves it empty.
        binding.containerPlayerOfTheMatch.removeAllViews()
        val dataSize = personImageViewModelList.size
        // Worked cutoff: 4 players gives maxItems 4 and no overflow tile. 5 players gives 3 player
        // tiles plus a tile reading "+ 2". The row never holds more than four tiles.
        val maxItems = if (dataSize > 4) 3 else dataSize
        val subList = personImageViewModelList.take(maxItems)
        subList.forEach {
            // The binding is inflated without a parent, so layout params are set by hand on the
            // next line.
            val personViewBinding = ItemPlayerOfTheMatchPersonBinding.inflate(LayoutInflater.from(itemView.context))
            // Width 0 with weight 1 makes the LinearLayout split its width evenly, so three tiles
            // each take a third.
            personViewBinding.root.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
            PlayerOfTheMatchPersonViewHolder(personViewBinding).also { viewHolder ->
                viewHolder.fillWith(
                    PlayerOfTheMatchPersonModel(
                        playerName = it.person.getFullName(false),
                        personImageViewModel = it
                    )
                )
                binding.containerPlayerOfTheMatch.addView(viewHolder.itemView)
            }

        }

        // This is the same test as the cutoff above, so the overflow tile appears exactly when the
        // list was cut short.
        if (dataSize > 4) {
            val remainingPlayerViewBinding = ItemPlayerOfTheMatchRemainingPlayersBinding.inflate(LayoutInflater.from(itemView.context))
            remainingPlayerViewBinding.root.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
            PlayerOfTheMatchRemainingPlayersViewHolder(remainingPlayerViewBinding).also { viewHolder ->
                viewHolder.fillWith(
                    PlayerOfTheMatchRemainingPlayersModel(
                        remainingPlayerTitle = viewHolder.itemView.context.getString(R.string.more_players),
                        remainingPlayerCount = (dataSize - maxItems)
                    )
                )
                binding.containerPlayerOfTheMatch.addView(viewHolder.itemView)
            }
        }
    }

}
