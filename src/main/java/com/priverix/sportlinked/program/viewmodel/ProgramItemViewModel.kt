/*
 * Base row model of the program: it keeps the item and formats its start once for the time line.
 */
package com.priverix.sportlinked.program.viewmodel

import android.view.View
import com.priverix.sportlinked.program.logic.ProgramItem
import com.priverix.sportlinked.util.DateUtil

/**
 * A row of a program: the item and its start; a tap runs onClickListener, none leaves it inert.
 */
open class ProgramItemViewModel(val programItem: ProgramItem) {
    /**
     * Set after construction by whoever builds the list.
     */
    var onClickListener: View.OnClickListener? = null

    /**
     * Day, month and hour-minute, formatted once at construction.
     */
    val time: String = DateUtil.createClientTimestampString(programItem.timestamp, "EEE d MMM HH:mm")
}
