/*
 * Shows one task row of the team task overview by its title.
 */
package com.priverix.sportlinked.user.viewholder

import com.priverix.sportlinked.databinding.ListItemMyTeamTaskBinding
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskBaseHolderModel
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskOverviewModel
import com.priverix.sportlinked.util.viewholder.ItemViewHolder

class MyTeamTaskOverviewViewHolder(private val binding: ListItemMyTeamTaskBinding) : ItemViewHolder<MyTeamTaskBaseHolderModel>(binding.root) {
    override fun fillWith(model: MyTeamTaskBaseHolderModel) {
        // The cast throws ClassCastException unless the adapter gives this holder only
        // MyTeamTaskOverviewModel rows.
        binding.taskTitle.text = (model as MyTeamTaskOverviewModel).taskInfo.taskTitle
    }
}
