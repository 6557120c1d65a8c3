package com.priverix.sportlinked.program.viewmodel

/**
 * A row of the my-team tasks popup.
 */
interface MyTeamTasksPopupBaseModel
