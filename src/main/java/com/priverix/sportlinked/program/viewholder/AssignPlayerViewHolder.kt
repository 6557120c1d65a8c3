/*
 * Binds one row of the assign-task list, whose items share the AssignTaskBaseModel type. Two
 * subclasses, AssignPlayerModel and AssignPlayerTeamManagerModel, are displayed the same way. A
 * locked item gets a white tint and the disabled circle, and an unlocked one gets no tint and the
 * active circle. The title is always set, and the subtitle is shown only when it is non-empty. Any
 * other model type leaves the views as they were from the previous binding.
 */
package com.priverix.sportlinked.program.viewholder

import android.graphics.PorterDuff
import android.view.View

import androidx.core.content.ContextCompat

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.AssignPlayerItemBinding
import com.priverix.sportlinked.program.AssignPlayerModel
import com.priverix.sportlinked.program.AssignPlayerTeamManagerModel
import com.priverix.sportlinked.program.AssignTaskBaseModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class AssignPlayerViewHolder(val binding: AssignPlayerItemBinding) :
    ViewHolder<AssignTaskBaseModel>(binding.root) {
    override fun fillWith(model: AssignTaskBaseModel) {
        // The smart cast makes isLocked, personTitle and personSubtitle of this subclass available
        // inside the branch.
        if (model is AssignPlayerModel) {
            if (model.isLocked) {
                binding.imageAddPerson.setColorFilter(ContextCompat.getColor(itemView.context, R.color.white), PorterDuff.Mode.SRC_IN)
                binding.imageAddPerson.background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_disabled)
            } else {
                // The filter must be cleared because a reused view may still carry the white tint
                // from a locked row it showed before.
                binding.imageAddPerson.clearColorFilter()
                binding.imageAddPerson.background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_active)
            }
            binding.textPersonTitle.text = model.personTitle

            // Setting GONE in the else branch collapses the subtitle and stops a reused holder
            // from showing an old subtitle.
            if (model.personSubtitle.isNotEmpty()) {
                binding.textPersonSubtitle.text = model.personSubtitle
                binding.textPersonSubtitle.visibility = View.VISIBLE
            } else {
                binding.textPersonSubtitle.visibility = View.GONE
            }
        } else if (model is AssignPlayerTeamManagerModel) {
            if (model.isLocked) {
                binding.imageAddPerson.setColorFilter(ContextCompat.getColor(itemView.context, R.color.white), PorterDuff.Mode.SRC_IN)
                binding.imageAddPerson.background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_disabled)
            } else {
                binding.imageAddPerson.clearColorFilter()
                binding.imageAddPerson.background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_active)
            }

            binding.textPersonTitle.text = model.personTitle

            if (model.personSubtitle.isNotEmpty()) {
                binding.textPersonSubtitle.text = model.personSubtitle
                binding.textPersonSubtitle.visibility = View.VISIBLE
            } else {
                binding.textPersonSubtitle.visibility = View.GONE
            }
        }
    }
}
