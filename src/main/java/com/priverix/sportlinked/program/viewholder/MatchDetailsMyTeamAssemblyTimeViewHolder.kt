/*
 * Binds a MyAssemblyTime to the assembly-time row of a team's match details. When isTimeSpecified
 * is false, the row switches to a warning look. The warning icon appears and the subtitle goes
 * through the warning span builder. The time shows a suggested value derived from matchDateTime,
 * drawn in the disabled color.
 */
package com.priverix.sportlinked.program.viewholder

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemMyTeamAssemblyTimeBinding
import com.priverix.sportlinked.program.MyAssemblyTime
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.SpannableStringBuilderUtil
import com.priverix.sportlinked.util.viewholder.ItemViewHolder

import java.util.Calendar

class MatchDetailsMyTeamAssemblyTimeViewHolder(val binding: ItemMyTeamAssemblyTimeBinding) :
    ItemViewHolder<MyAssemblyTime>(binding.root) {

    // Default assembly time shown when none is set: one hour before the match, as HH:mm
    fun formatMinusOneHour(matchDateTime: String?): String {
        val cal = DateUtil.minusHour(matchDateTime, 1)
        // Hour and minute are read from the returned Calendar and zero-padded to two digits, so
        // 7:05 becomes 07:05.
        val hour = String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
        val minute = String.format("%02d", cal.get(Calendar.MINUTE))
        return "$hour:$minute"
    }

    override fun fillWith(model: MyAssemblyTime) {
        binding.imageIcon.setImageDrawable(model.leftIcon)
        binding.imageWarningIcon.isVisible = !model.isTimeSpecified
        binding.textTitle.text = model.title
        binding.textSubtitle.text =
            if (model.isTimeSpecified) {
                model.subTitle
            } else {
                SpannableStringBuilderUtil.getWarningString(itemView.context, model.subTitle)
            }
        binding.includeLayoutTimePicker.textValue.let {
            // assemblyTime is used only when a time is specified; otherwise matchDateTime supplies
            // the greyed-out default.
            it.text =
                if (model.isTimeSpecified) DateUtil.getFormattedTime(model.assemblyTime)
                else formatMinusOneHour(model.matchDateTime)
            it.setTextColor(
                ResourcesCompat.getColorStateList(
                    itemView.resources,
                    if (model.isTimeSpecified) R.color.text_secondary else R.color.disabled, null
                )
            )
        }
    }
}
