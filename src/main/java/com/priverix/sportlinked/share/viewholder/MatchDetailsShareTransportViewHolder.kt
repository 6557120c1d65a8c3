/*
 * Fills the same three-slot status block that attendance uses, but for transport. The slots are
 * driven from the model's list of status entries rather than from fixed fields. Each entry
 * supplies a bitmap icon, a person count and a description. Unlike attendance, no slot background
 * is set here.
 */
package com.priverix.sportlinked.share.viewholder

import com.priverix.sportlinked.databinding.ItemShareMatchBottomAttendanceTransportStatusBinding
import com.priverix.sportlinked.databinding.LayoutStatusCountBinding
import com.priverix.sportlinked.share.model.MatchDetailsShareTransportModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MatchDetailsShareTransportViewHolder(
    val binding: ItemShareMatchBottomAttendanceTransportStatusBinding
) : ViewHolder<MatchDetailsShareTransportModel>(binding.root) {

    override fun fillWith(model: MatchDetailsShareTransportModel) = with(model) {
        binding.textStatusTitle.text = transportTitle
        val includeBindings: List<LayoutStatusCountBinding> = listOf(
            binding.includeStatusCount1,
            binding.includeStatusCount2,
            binding.includeStatusCount3
        )
        // zip stops at the shorter side. With a two-entry list the third slot is not touched and
        // keeps whatever it showed before. With five entries the last two are dropped.
        includeBindings
            .zip(model.statusTaskInfoList)
            .forEach { (layoutBinding, taskInfo) ->
                layoutBinding.imageStatus.setImageBitmap(taskInfo.statusIcon)
                layoutBinding.textStatusCount.text = taskInfo.noOfPersonsWithStatus.toString()
                layoutBinding.textStatusLabel.text = taskInfo.statusDescription
            }
    }
}
