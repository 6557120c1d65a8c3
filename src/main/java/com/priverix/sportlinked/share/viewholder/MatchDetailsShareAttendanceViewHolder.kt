/*
 * Fills a shared match-details attendance block with a title and three fixed status slots. Each
 * slot gets an icon, a count and a label from the model's numbered fields. The three slots use the
 * same include layout, so only the background drawable tells them apart: slot 1 uses circle_valid,
 * slot 2 circle_alert and slot 3 circle_invalid. The transport view holder fills the same binding
 * type from a list instead.
 */
package com.priverix.sportlinked.share.viewholder

import androidx.core.content.res.ResourcesCompat

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemShareMatchBottomAttendanceTransportStatusBinding
import com.priverix.sportlinked.share.model.MatchDetailsShareAttendanceModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MatchDetailsShareAttendanceViewHolder(
    val binding: ItemShareMatchBottomAttendanceTransportStatusBinding
) : ViewHolder<MatchDetailsShareAttendanceModel>(binding.root) {

    override fun fillWith(model: MatchDetailsShareAttendanceModel) = with(model) {
        binding.textStatusTitle.text = attendanceTitle

        // The slot is chosen by position, so the model's first image, count and label always sit
        // on the circle_valid background. Swapping fields in the model swaps which status appears
        // on which color.
        with(binding.includeStatusCount1) {
            imageStatus.also {
                it.setImageDrawable(attendanceStatusImage1)
                // The drawable is loaded with a null theme, so no theme attributes are resolved
                // for it.
                it.background =
                    ResourcesCompat.getDrawable(
                        it.context.resources,
                        R.drawable.circle_valid,
                        null
                    )
            }
            // The count is turned into text with toString, so the view shows the value exactly as
            // it prints.
            textStatusCount.text = attendanceStatusCount1.toString()
            textStatusLabel.text = attendanceStatusLabel1
        }
        // The second slot pairs the model's second fields with the alert background.
        with(binding.includeStatusCount2) {
            imageStatus.also {
                it.setImageDrawable(attendanceStatusImage2)
                it.background =
                    ResourcesCompat.getDrawable(
                        it.context.resources,
                        R.drawable.circle_alert,
                        null
                    )
            }

            textStatusCount.text = attendanceStatusCount2.toString()
            textStatusLabel.text = attendanceStatusLabel2
        }
        // The third slot pairs the model's third fields with the invalid background.
        with(binding.includeStatusCount3) {
            imageStatus.also {
                it.setImageDrawable(attendanceStatusImage3)
                it.background =
                    ResourcesCompat.getDrawable(
                        it.context.resources,
                        R.drawable.circle_invalid,
                        null
                    )
            }
            textStatusCount.text = attendanceStatusCount3.toString()
            textStatusLabel.text = attendanceStatusLabel3
        }
    }
}
