/*
 * Binds a ProgramItemAnnouncementViewModel to an announcement row in the program list, after the
 * base ProgramItemViewHolder has filled its shared parts. Team names, the optional title block and
 * the sub-text are looked up by id on each bind. The two logo ImageViewHolders are created once
 * per holder and reused.
 */
package com.priverix.sportlinked.program.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.priverix.sportlinked.R
import com.priverix.sportlinked.program.viewmodel.ProgramItemAnnouncementViewModel
import com.priverix.sportlinked.util.viewholder.ImageViewHolder

class ProgramItemAnnouncementViewHolder(viewGroup: ViewGroup) :
    ProgramItemViewHolder<ProgramItemAnnouncementViewModel>(
        viewGroup
    ) {

    private val homeLogo: ImageViewHolder = ImageViewHolder(itemView.findViewById<ImageView>(R.id.home_logo))
    private val awayLogo: ImageViewHolder = ImageViewHolder(itemView.findViewById<ImageView>(R.id.away_logo))

    @SuppressLint("SetTextI18n")
    override fun fillWith(model: ProgramItemAnnouncementViewModel) {
        super.fillWith(model)
        itemView.findViewById<TextView>(R.id.home).text = model.homeTeamName
        itemView.findViewById<TextView>(R.id.away).text = model.awayTeamName
        val function = itemView.findViewById<TextView>(R.id.function)
        val functionSeparator = itemView.findViewById<View>(R.id.function_separator)
        val functionContainer = itemView.findViewById<View>(R.id.function_container)
        function.text = model.title
        // One flag controls the title, its separator and its container together, so they never
        // show independently.
        function.visibility = if (model.isTitleHidden.not()) View.VISIBLE else View.GONE
        functionSeparator.visibility = if (model.isTitleHidden.not()) View.VISIBLE else View.GONE
        functionContainer.visibility = if (model.isTitleHidden.not()) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.cancelled).apply {
            text = model.subText
            // The sub-text background is always reset to the background color, whatever the model
            // holds.
            setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.background
                )
            )
            visibility = if (model.isSubTextHidden.not()) View.VISIBLE else View.GONE
        }
        homeLogo.fillWith(model.homeTeamLogoViewModel)
        awayLogo.fillWith(model.awayTeamLogoViewModel)
    }
}
