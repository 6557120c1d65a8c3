/*
 * Converts one announcement info entry into the row model, with the entry's key becoming the row
 * title; it is used as the stream mapping function when sections are built.
 */
package com.priverix.sportlinked.program

import com.priverix.sportlinked.announcement.logic.AnnouncementInfo
import com.priverix.sportlinked.program.viewholder.AnnouncementDetailsInfoHolderModel

object InfoModelMapper : (AnnouncementInfo.Category.Info) -> AnnouncementDetailsInfoHolderModel {
    override fun invoke(info: AnnouncementInfo.Category.Info): AnnouncementDetailsInfoHolderModel {
        return AnnouncementDetailsInfoHolderModel(
            url = info.url,
            title = info.key,
            value = info.value,
            highlight = info.highlight,
            icon = info.icon
        )
    }
}
