/*
 * Binds one consent benefit row, its text and drawable icon, from UserConsentViewHolderModel. It
 * is a plain RecyclerView holder, not an ItemViewHolder.
 */
package com.priverix.sportlinked.user.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.databinding.ListItemConsentsBinding
import com.priverix.sportlinked.user.viewmodel.UserConsentViewHolderModel

class UserConsentsViewHolder(private val binding: ListItemConsentsBinding) : RecyclerView.ViewHolder(binding.root) {
    fun fillWith(model: UserConsentViewHolderModel) {
        binding.text.text = model.getDescription()
        binding.icon.setImageResource(model.icon)
    }
}
