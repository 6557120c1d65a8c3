/*
 * Fills a program row for a match. ProgramItemViewHolder first sets the time and the click
 * listener, then this class sets team names with optional highlight, club logos, the person's
 * function and a cancelled marker. Every view is set on each bind, so a recycled row never keeps
 * the values of a previous match.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ImageViewHolder

class ProgramItemMatchViewHolder(viewGroup: ViewGroup) : ProgramItemViewHolder<ProgramItemMatchViewModel>(viewGroup) {
    /**
     * The logo holders are made once per holder and reused for every match the row shows.
     */
    private val homeLogo = ImageViewHolder(itemView.findViewById<ImageView>(R.id.home_logo))
    private val awayLogo = ImageViewHolder(itemView.findViewById<ImageView>(R.id.away_logo))

    override fun fillWith(model: ProgramItemMatchViewModel) {
        super.fillWith(model)
        val home = itemView.findViewById<TextView>(R.id.home)
        val away = itemView.findViewById<TextView>(R.id.away)
        home.text = model.home
        away.text = model.away
        Util.highlight(model.highlightHome, home, itemView.resources)
        Util.highlight(model.highlightAway, away, itemView.resources)
        homeLogo.fillWith(model.homeLogoViewModel)
        awayLogo.fillWith(model.awayLogoViewModel)
        itemView.findViewById<TextView>(R.id.function).text = model.function
        // A null or empty function hides its whole container, not only the text.
        itemView.findViewById<View>(R.id.function_container).visibility = if (model.function.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemView.findViewById<View>(R.id.cancelled).visibility = if (model.isCancelled) View.VISIBLE else View.GONE
    }
}
