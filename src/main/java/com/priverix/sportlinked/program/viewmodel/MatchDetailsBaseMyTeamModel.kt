/*
 * Rows that don't override it get a new empty icon list on each read.
 */
package com.priverix.sportlinked.program.viewmodel

/**
 * A row of the my-team tab, with the icons of the tasks it holds.
 */
interface MatchDetailsBaseMyTeamModel {
    val taskIconsList: ArrayList<String>
        get() = ArrayList()
}
