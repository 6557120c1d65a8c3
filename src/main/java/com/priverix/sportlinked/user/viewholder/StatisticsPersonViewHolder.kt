/*
 * Builds a person row: a name column of weight 3, then one weight-1 column per task. Each task
 * column holds the count from StatisticsPersonModel and is highlighted when isHighest says so.
 */
package com.priverix.sportlinked.user.viewholder

import android.widget.LinearLayout
import android.widget.TextView
import com.priverix.sportlinked.databinding.ListItemStatisticsPersonBinding
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskBaseHolderModel
import com.priverix.sportlinked.user.viewmodel.StatisticsPersonModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ItemViewHolder

/**
 * A person's name and count per task column, the team's highest counts highlighted.
 */
class StatisticsPersonViewHolder(private val binding: ListItemStatisticsPersonBinding) : ItemViewHolder<MyTeamTaskBaseHolderModel>(binding.root) {
    override fun fillWith(model: MyTeamTaskBaseHolderModel) {
        val person = model as StatisticsPersonModel
        // Clears the columns a recycled row kept from its last bind.
        binding.root.removeAllViews()
        addColumn(binding.root, person.personStatistics.getFullName(false), 3f)
        // headerStatistics may hold one entry per person for the same task, so distinct leaves one
        // column per task, in first-seen order.
        for (teamTaskId in person.headerStatistics.map { it.teamTaskId }.distinct()) {
            val column = addColumn(binding.root, person.valueOf(teamTaskId).toString(), 1f)
            Util.highlight(person.isHighest(teamTaskId), column, itemView.resources)
        }
    }

    companion object {
        /**
         * Adds a text column of the given share of the row's width.
         */
        fun addColumn(row: LinearLayout, text: String, weight: Float): TextView {
            val column = TextView(row.context)
            column.text = text
            // A width of 0 with a weight shares the row by weight: with weights 3, 1 and 1 the
            // first column gets 3/5.
            row.addView(column, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight))
            return column
        }
    }
}
