/*
 * Binds an ItemPersonModel into a list row: the photo goes through a nested ImageViewHolder, the
 * primary text is always set, and the secondary and tertiary text views are hidden when their
 * label is null or empty.
 */
package com.priverix.sportlinked.person.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.person.viewmodel.ItemPersonModel
import com.priverix.sportlinked.util.ui.CircleImageView
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ItemViewHolder

open class ItemPersonViewHolder<M : ItemPersonModel>(viewGroup: ViewGroup): ItemViewHolder<M>(viewGroup) {

    /**
     * Built once per row from the included photo view and reused on every fillWith call.
     */
    private val imageViewHolder = ImageViewHolder(itemView.findViewById(R.id.include_person_photo))
    var circleImageViewTick: CircleImageView? = null

    override fun fillWith(model: M) {
        imageViewHolder.fillWith(model.personImageViewModel)
        itemView.findViewById<TextView>(R.id.text_primary).text =
            model.textPrimaryLabel
        // A null or empty label gives GONE, so no blank line is left.
        itemView.findViewById<TextView>(R.id.text_secondary).visibility =
            if (model.textSecondaryLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.text_secondary).text =
            model.textSecondaryLabel
        itemView.findViewById<TextView>(R.id.text_tertiary).visibility =
            if (model.textTertiaryLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.text_tertiary).text =
            model.textTertiaryLabel
    }
}
