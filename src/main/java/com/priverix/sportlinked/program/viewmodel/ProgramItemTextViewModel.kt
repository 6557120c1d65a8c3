package com.priverix.sportlinked.program.viewmodel

import com.priverix.sportlinked.program.logic.ProgramItem

/**
 * A program row that is no match: its kind, name and details (such as the place).
 */
class ProgramItemTextViewModel(programItem: ProgramItem, val kind: String, val name: String?, val details: String?) :
    ProgramItemViewModel(programItem)
