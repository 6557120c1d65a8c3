/*
 * Builds the header row from scratch on each bind. It uses StatisticsPersonViewHolder.addColumn
 * with the same weights as the person rows, so the columns line up.
 */
package com.priverix.sportlinked.user.viewholder

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ListItemStastisticsHeaderBinding
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskBaseHolderModel
import com.priverix.sportlinked.user.viewmodel.StatisticsHeaderModel
import com.priverix.sportlinked.util.viewholder.ItemViewHolder

/**
 * The columns of the task statistics, each a button that sorts on it.
 */
class StatisticsHeaderViewHolder(private val binding: ListItemStastisticsHeaderBinding) : ItemViewHolder<MyTeamTaskBaseHolderModel>(binding.root) {
    override fun fillWith(model: MyTeamTaskBaseHolderModel) {
        val header = model as StatisticsHeaderModel
        // A recycled row still holds the columns of its last bind; without this they would pile
        // up.
        binding.root.removeAllViews()
        StatisticsPersonViewHolder.addColumn(binding.root, itemView.context.getString(R.string.name), 3f)
            .setOnClickListener { header.onClick("DEFAULT_PERSON") }
        for (statistic in header.headerStatisticsList) {
            // Shows the icon text when present, else the task id; a click always passes the id.
            StatisticsPersonViewHolder.addColumn(binding.root, statistic.taskIcon ?: statistic.teamTaskId, 1f)
                .setOnClickListener { header.onClick(statistic.teamTaskId) }
        }
    }
}
