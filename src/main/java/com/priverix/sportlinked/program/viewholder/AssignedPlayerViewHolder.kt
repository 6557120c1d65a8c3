/*
 * Binds an AssignedPlayerModel into a player row. The icon shows only for the current user, the
 * full name is written, the subtitle is always hidden, and the remove icon shows only when
 * canRemovePlayer.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import com.priverix.sportlinked.databinding.AssignedPlayerItemBinding
import com.priverix.sportlinked.person.viewholder.PersonViewHolder
import com.priverix.sportlinked.program.AssignedPlayerModel

class AssignedPlayerViewHolder(val binding: AssignedPlayerItemBinding) :
    PersonViewHolder<AssignedPlayerModel>(binding.root) {

    override fun fillWith(model: AssignedPlayerModel) {
        // The base person binding runs first, so the assignments below are applied after it.
        super.fillWith(model)
        with(binding) {
            imagePersonIcon.visibility = if (model.isCurrentUser) View.VISIBLE else View.GONE
            textPersonTitle.text = model.person.getFullName(false)
            textPersonSubtitle.visibility = View.GONE
            removePersonIcon.visibility = if (model.canRemovePlayer) View.VISIBLE else View.GONE
        }
    }
}
