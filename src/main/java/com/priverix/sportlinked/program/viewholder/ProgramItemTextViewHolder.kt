/*
 * Reuses the program row layout for items that are not matches: the function line shows the kind,
 * the home line shows the name, and the away line shows the details.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.program.viewmodel.ProgramItemTextViewModel

class ProgramItemTextViewHolder(viewGroup: ViewGroup) : ProgramItemViewHolder<ProgramItemTextViewModel>(viewGroup) {

    override fun fillWith(model: ProgramItemTextViewModel) {
        super.fillWith(model)
        itemView.findViewById<TextView>(R.id.function).text = model.kind
        itemView.findViewById<TextView>(R.id.home).text = model.name
        itemView.findViewById<TextView>(R.id.away).text = model.details
        // The away line is hidden when there are no details.
        itemView.findViewById<View>(R.id.away).visibility = if (model.details.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Match rows show these views in the same layout, so they are hidden on every bind.
        for (id in intArrayOf(R.id.home_logo, R.id.away_logo, R.id.cancelled)) {
            itemView.findViewById<View>(id).visibility = View.GONE
        }
    }
}
