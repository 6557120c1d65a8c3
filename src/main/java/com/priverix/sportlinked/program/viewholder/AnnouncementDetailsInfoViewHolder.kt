/*
 * Binds an AnnouncementDetailsInfoHolderModel to an announcement info row. The highlight flag
 * drives three choices at once: the key's text style, the value's text style and the row
 * background, so a highlighted row gets heavier text on the tertiary color. The left icon and the
 * right arrow show only when the model carries an icon or a non-empty URL. Each fillWith sets
 * every view explicitly, so a rebind fully overwrites the previous model's state.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemAnnouncementInfoBinding
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

class AnnouncementDetailsInfoViewHolder(
    val binding: ItemAnnouncementInfoBinding,
) : ViewHolder<AnnouncementDetailsInfoHolderModel>(binding.root) {

    override fun fillWith(model: AnnouncementDetailsInfoHolderModel) {
        // Visibility is set before any loading, so a null icon hides a view left visible by an
        // earlier bind.
        binding.imageLeft.visibility = model.icon?.let { View.VISIBLE } ?: View.GONE
        model.icon?.let { image ->
            ImageViewHolder(binding.imageLeft).fillWith(object : BinaryStoreImageViewModel {
                override fun getImage() = image
                override fun getWidth(): Int? = null
                override fun getHeight(): Int? = null
                override fun isScrolling() = false
            })
        }

        binding.key.apply {
            text = model.title
            setTextAppearance(
                if (model.highlight) {
                    R.style.Text_Small_Medium
                } else {
                    R.style.Text_Small
                }
            )
        }
        binding.value.apply {
            text = model.value
            setTextAppearance(
                if (model.highlight) {
                    R.style.Text_Small
                } else {
                    R.style.Text_Small_Secondary
                }
            )
        }
        binding.rootItemAnnouncementInfo.setBackgroundColor(
            ResourcesCompat.getColor(
                itemView.context.resources,
                if (model.highlight) {
                    R.color.tertiary
                } else {
                    R.color.white
                },
                null
            )
        )
        binding.imageRightArrowUp.visibility =
            if (model.url.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
