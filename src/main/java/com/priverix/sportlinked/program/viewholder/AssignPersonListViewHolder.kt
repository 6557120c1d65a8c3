/*
 * Fills a person row in the assign-person list. The base holder fills the shared person fields
 * first. This class then shows the person's season total count, rebuilds a row of task icons from
 * the model's icon names, and shows the tick image and background that the model provides.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ListItemMyTeamPersonBinding
import com.priverix.sportlinked.person.viewholder.PersonViewHolder
import com.priverix.sportlinked.program.viewmodel.AssignPersonListModel
import com.priverix.sportlinked.util.Util

import java.util.Locale

class AssignPersonListViewHolder(val binding: ListItemMyTeamPersonBinding) :
    PersonViewHolder<AssignPersonListModel>(binding.root) {

    override fun fillWith(viewModel: AssignPersonListModel) {
        super.fillWith(viewModel)
        binding.function.apply {
            visibility = View.VISIBLE
            text = itemView.context.getString(
                R.string.team_task_seasontotalcount,
                viewModel.assignPerson.seasonTotalCount.toString()
            )
        }

        binding.actionview.apply {
            // Holders are reused for other rows, so icons from the previous binding must be
            // removed before new ones are added.
            this.removeAllViews()
            val iconList = viewModel.getTaskIconsList()

            // The strip is hidden when the model has no icon names, so an empty row takes no
            // space.
            this.visibility = if (iconList.isEmpty()) View.GONE else View.VISIBLE

            iconList.forEach { iconId ->
                val imageLayout = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.include_event_icon_vertical, this, false)
                val iconRoot = imageLayout.findViewById<ConstraintLayout>(R.id.root_event_icon_vertical)
                // The existing params are copied into a new MarginLayoutParams object so a start
                // margin can be set. The value 12 is in raw pixels, because layout params store
                // pixel values.
                val iconRootParams: ViewGroup.MarginLayoutParams =
                    ConstraintLayout.LayoutParams(iconRoot.layoutParams)
                iconRootParams.marginStart = 12
                iconRoot.layoutParams = iconRootParams
                val imageView = imageLayout.findViewById<ImageView>(R.id.image_event)
                val drawable =
                    Util.getBitmapResourceByIcName(itemView.context, iconId.lowercase(Locale.getDefault()), null)
                // A name that resolves to no bitmap is skipped, so that icon is left out of the
                // strip.
                if (drawable != null) {
                    imageView.setImageBitmap(drawable)
                    this.addView(imageLayout)
                }
            }
        }
        binding.circleImageViewTick.visibility = View.VISIBLE
        binding.circleImageViewTick.setImageResource(viewModel.presentImageId)
        binding.circleImageViewTick.setBackgroundResource(viewModel.presentBackgroundId)
    }
}
