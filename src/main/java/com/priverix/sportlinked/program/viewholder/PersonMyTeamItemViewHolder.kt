/*
 * Binds a PersonMyTeamItemPersonModel on top of the base person row, adding a presence line, a
 * strip of task icons and a top-left badge. The base fillWith runs first, and this class then
 * overrides the secondary text and fills the extra views. Icon tags are turned into bitmaps by
 * resource name. Each icon gets its own inflated layout appended to the action view.
 */
package com.priverix.sportlinked.program.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemPersonBinding
import com.priverix.sportlinked.person.viewholder.ItemPersonViewHolder
import com.priverix.sportlinked.program.viewmodel.PersonMyTeamItemPersonModel
import com.priverix.sportlinked.util.Util

import java.util.Locale

class PersonMyTeamItemViewHolder(private val binding: ItemPersonBinding) :
    ItemPersonViewHolder<PersonMyTeamItemPersonModel>(binding.root) {

    @SuppressLint("SetTextI18n")
    override fun fillWith(model: PersonMyTeamItemPersonModel) {
        super.fillWith(model)
        binding.apply {
            textSecondary.apply {
                visibility = View.VISIBLE
                // model.textInfoPresence is a string resource id whose text fills the placeholder
                // of the match_presence_single_state template.
                text =
                    String.format(
                        itemView.context.getString(R.string.match_presence_single_state),
                        itemView.context.getString(model.textInfoPresence)
                    )
            }
            actionview.apply {
                // Clearing first stops icons from a previous bind piling up when the holder is
                // filled again.
                removeAllViews()
                visibility = model.actionViewVisibility
                model.taskIconsList.forEach { iconTag ->
                    var eventIconLayout = LayoutInflater.from(itemView.context).inflate(
                        R.layout.include_event_icon_vertical,
                        this, false
                    )
                    eventIconLayout.findViewById<ConstraintLayout>(R.id.root_event_icon_vertical)
                        .apply {
                            val param =
                                ConstraintLayout.LayoutParams(this.layoutParams).apply {
                                    // Layout margins are in pixels, so this gap is 12 px whatever
                                    // the screen density.
                                    marginStart = 12
                                }
                            layoutParams = param
                        }
                    val imageEvent = eventIconLayout.findViewById<ImageView>(R.id.image_event)
                    Util.getBitmapResourceByIcName(
                        itemView.context,
                        iconTag.lowercase(Locale.getDefault()),
                        null
                    )?.let { iconBitMap ->
                        imageEvent.setImageBitmap(
                            iconBitMap
                        )
                        // The layout is added only when the bitmap lookup returns non-null, so an
                        // unknown tag leaves no empty slot.
                        addView(eventIconLayout)
                    }
                }
            }
            includeBadgeIconTopLeft.imageBadgeIcon.let {
                it.visibility = View.VISIBLE
                it.setImageResource(model.topLeftIconImageId)
                it.imageTintList = AppCompatResources.getColorStateList(it.context, R.color.white)
                it.backgroundTintList =
                    AppCompatResources.getColorStateList(it.context, model.topLeftIconTintColor)
            }

        }
    }
}
